/*
 * Lists category ranking rows with a name, a percent label, a total formatted to two decimals, a
 * horizontal bar and a category icon. setData copies the given rows into its own list. Each bind
 * sizes the bar from the percent text against the screen width minus 107dp, so the bar lengths of
 * the rows compare directly.
 */
package com.book.keep.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.book.keep.R
import com.book.keep.home.bean.RankData
import com.book.keep.utils.imageloader.ImageLoader
import com.smart.scan.library.util.AppGlobal
import com.smart.scan.library.util.CateIcons
import com.smart.scan.library.util.DpUtil
import java.text.DecimalFormat

class RankAdapter : RecyclerView.Adapter<RankAdapter.RankViewHolder>() {

    private var dataList = arrayListOf<RankData>()
    /**
     * Always two decimals, so 12.5 shows as "12.50".
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("0.00")

    fun setData(datas: ArrayList<RankData>?) {
        dataList.clear()
        if (datas != null) {
            dataList.addAll(datas)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder =
        RankViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_stat_rank_item, parent, false)
        )

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        holder.bind(dataList[position], position)
    }

    inner class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var picView: ImageView? = itemView.findViewById(R.id.ivPic)
        private var cateView: TextView? = itemView.findViewById(R.id.tvCate)
        private var percentView: TextView? = itemView.findViewById(R.id.tvPercent)
        private var totalView: TextView? = itemView.findViewById(R.id.tvTotal)
        private var barView: ImageView? = itemView.findViewById(R.id.ivBar)

        fun bind(data: RankData?, position: Int) {
            // A null row is skipped, leaving whatever a recycled holder showed before.
            data?.let {
                cateView?.text = it.billCateName
                percentView?.text = it.percent
                totalView?.text = decimalFormat.format(data.total)
                barView?.let {
                    // The bar is resized only when it sits in a RelativeLayout.
                    val params = it.layoutParams as? RelativeLayout.LayoutParams
                    params?.let { layoutParams ->
                        val maxWidth = DpUtil.getScreenWidth() - DpUtil.dp2px(107)
                        val percents =
                            data.percent.substringBefore('%')
                        try {
                            // 37.5 becomes 0.375, so with a maxWidth of 800px the bar is 300px
                            // wide.
                            val percent = percents.toDouble() / 100
                            layoutParams.width = (percent * maxWidth).toInt()
                        } catch (e: NumberFormatException) {
                            // Unparsable percent text gives an empty bar instead of failing the
                            // bind.
                            layoutParams.width = 0
                        }
                        // Setting the params back makes the view lay itself out again with the new
                        // width.
                        it.layoutParams = layoutParams
                    }
                }
                // The category icon serves as both the image and its fallback.
                ImageLoader.loadIcon(
                    AppGlobal.getContext(),
                    picView,
                    CateIcons.getIcon(data.billCate), CateIcons.getIcon(data.billCate),
                    false
                )
            }
        }
    }
}
