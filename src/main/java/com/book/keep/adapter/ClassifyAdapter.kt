/*
 * Shows one page of category entries, each with its name, an icon and a background that marks a
 * single selected position. The icon is loaded from the entry's own icon, with a fallback chosen
 * by its cate value. Tapping an icon stores that position as selected and sends the entry's type
 * and cate to itemClickListener. It then rebinds every row, so only the tapped row shows the
 * selected background. setData swaps in a new list but leaves selectedPosition as it was.
 */
package com.book.keep.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.book.keep.R
import com.book.keep.auto.cate.CateEntity
import com.book.keep.utils.imageloader.ImageLoader
import com.smart.scan.library.util.AppGlobal
import com.smart.scan.library.util.CateIcons
import com.smart.scan.library.util.ResourceUtils

class ClassifyAdapter : RecyclerView.Adapter<ClassifyAdapter.IViewHolder>() {

    private var dataList: ArrayList<CateEntity> = arrayListOf()
    /**
     * True only when setData receives index 0.
     */
    private var isAllCategory: Boolean = true
    /**
     * Starts at 0, so the first entry shows as selected until a tap. It is a plain index and is
     * kept across setData calls.
     */
    private var selectedPosition: Int = 0
    /**
     * Receives the tapped entry's type first, then its cate.
     */
    var itemClickListener: ((Int, Int) -> Unit)? = null

    fun setData(data: ArrayList<CateEntity>?, index:Int) {
        isAllCategory = index == 0
        dataList = arrayListOf()
        // A null list leaves the adapter empty. Otherwise the caller's list object itself is held,
        // so later changes to it show up on the next rebind.
        if (data != null) dataList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder =
        IViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_manual_classify, parent, false)
        )

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        holder.bind(dataList[position], position)
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var nameView: TextView = itemView.findViewById(R.id.tvName)
        private var cateIcon: ImageView = itemView.findViewById(R.id.ivCate)
        private var backgroundView : FrameLayout = itemView.findViewById(R.id.flCateBg)
        fun bind(itemDate: CateEntity, position: Int) {
            nameView.text = itemDate.name
            ImageLoader.loadImage(
                AppGlobal.getContext(),
                cateIcon,
                itemDate.icon,
                CateIcons.getIcon(itemDate.cate),
                false
            )
            if (selectedPosition == position){
                backgroundView.background = ResourceUtils.getDrawable(R.drawable.bg_manual_selected)
            } else {
                backgroundView.background = ResourceUtils.getDrawable(R.drawable.bg_btn_white)
            }
            // Only the icon reacts to taps, and it uses the position captured at bind time.
            cateIcon.setOnClickListener {
                selectedPosition = position
                itemClickListener?.invoke(itemDate.type, itemDate.cate)
                // A full refresh is needed so the row that was selected before is redrawn with the
                // white background.
                notifyDataSetChanged()
            }
        }
    }
}
