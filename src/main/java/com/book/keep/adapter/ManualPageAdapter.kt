/*
 * Pages through groups of categories, one inner grid of ClassifyAdapter per page. setPageList
 * copies the given lists into pageList. Each page holder builds its own 4-column grid once, and
 * then bind passes that page's list and page index to the inner adapter.
 */
package com.book.keep.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.book.keep.R
import com.book.keep.auto.cate.CateEntity
import com.smart.scan.library.util.DpUtil

class ManualPageAdapter : RecyclerView.Adapter<ManualPageAdapter.PageViewHolder>() {

    private val pageList = arrayListOf<ArrayList<CateEntity>>()
    var itemClickListener: ((Int, Int) -> Unit)? = null

    fun setPageList(datas: List<ArrayList<CateEntity>>?) {
        pageList.clear()
        if (datas != null) {
            pageList.addAll(datas)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pageList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_manual_page, parent, false)
        )

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(pageList[position], position)
    }

    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        private var classifyAdapter: ClassifyAdapter

        init {
            // The column count 4 and the 58dp width must match the layout's item size for
            // ClassifyItemDecoration to split the gaps correctly.
            recyclerView.layoutManager = GridLayoutManager(itemView.context, 4)
            recyclerView.addItemDecoration(
                ClassifyItemDecoration(
                    4, DpUtil.dp2px(
                        58
                    )
                )
            )
            classifyAdapter = ClassifyAdapter()
            // The listener is copied when the holder is created, so it must already be set on this
            // adapter before pages are laid out.
            classifyAdapter.itemClickListener = itemClickListener
            recyclerView.adapter = classifyAdapter
        }

        /**
         * The index is the page position, so only page 0 is treated as the all-category page by
         * ClassifyAdapter.
         */
        fun bind(list: ArrayList<CateEntity>?, index:Int) {
            classifyAdapter.setData(list, index)
        }
    }
}
