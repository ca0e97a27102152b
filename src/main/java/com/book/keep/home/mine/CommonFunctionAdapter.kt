/*
 * Supplies the rows of the profile tab's shortcut grid from a list of RouteParams, each row
 * showing an icon and a title. When a tap is not dropped as a fast repeat, it goes through
 * ArBeanHelper if the entry's selected flag is set, or otherwise shows a not-available toast. In
 * both cases it reports a click event whose target is the entry's subtitle.
 */
package com.book.keep.home.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.book.keep.R
import com.book.keep.arouter.ArBeanHelper
import com.smart.scan.library.compat.ToastUtil
import com.smart.scan.library.log.wlb.StatisticEvent
import com.smart.scan.library.log.wlb.StatisticLogger
import com.smart.scan.library.util.ClickUtils
import route.RouteParams

class CommonFunctionAdapter() : RecyclerView.Adapter<CommonFunctionAdapter.IViewHolder>() {
    private var context: Context? = null
    private val items: ArrayList<RouteParams> = ArrayList()

    /**
     * onCreateViewHolder inflates with this context via context!!, so it must be non-null before
     * any row is created.
     */
    constructor(context: Context?) : this() {
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val itemView = LayoutInflater.from(context!!)
            .inflate(R.layout.layout_common_funcation_item, parent, false)
        return IViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        // Out-of-range positions leave the holder as it is.
        if (position < 0 || position >= items.size) return

        // The icon comes from the entry's position field, not from the row index.
        holder.icon.setImageResource(items[position].position)
        holder.title.setText(items[position].title2)

        holder.itemView.setOnClickListener { v: View? ->
            if (ClickUtils.isFastClick()) return@setOnClickListener
            val bean = items[position] ?: return@setOnClickListener
            // Entries without the selected flag can still be tapped; they only show the toast, and
            // the tap is still logged.
            if (bean.selected) {
                ArBeanHelper.handleArBean(items[position])
            } else {
                ToastUtil.show(R.string.tip_func_not_open)
            }
            StatisticLogger.report(StatisticEvent.Builder()
                .type("click")
                .target(bean.subtitle)
                .page("mine")
                .build())
        }
    }

    /**
     * A null list leaves the current rows unchanged. Otherwise the rows are replaced by a copy, so
     * later changes to the caller's list do not reach the adapter.
     */
    fun setItems(items: ArrayList<RouteParams>?) {
        if (items != null) {
            this.items.clear()
            this.items.addAll(items)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView

        var title: TextView

        /**
         * The icon and title views are looked up once per holder and reused every time it is bound
         * again.
         */
        init {
            icon = itemView.findViewById(R.id.iv_tool)
            title = itemView.findViewById(R.id.tv_title)
        }
    }
}
