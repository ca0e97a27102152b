/*
 * Shows BillBean rows in a RecyclerView, each inside a swipe-reveal layout whose state one shared
 * ViewBinderHelper tracks, keyed by the bill's sid. setItems replaces the whole list and
 * removeItem drops one row, and both redraw every row. Tapping a row's delete area sends position,
 * sid and dataStatus to the listener given to setClickListener. saveState and restoreState pass
 * the helper's swipe state through a Bundle.
 */
package com.book.keep.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.book.keep.R
import com.book.keep.dao.BillBean
import com.book.keep.utils.imageloader.ImageLoader
import com.book.keep.widget.swipe.SwipeRevealLayout
import com.book.keep.widget.swipe.ViewBinderHelper
import com.smart.scan.library.util.AppGlobal
import com.smart.scan.library.util.CateIcons

import java.text.DecimalFormat

class BillAdapter(
    @LayoutRes private val layoutId: Int = R.layout.layout_bill_item
) : RecyclerView.Adapter<BillAdapter.BillViewHolder>() {

    /**
     * The adapter keeps its own list, so later changes to a list passed to setItems do not show
     * here.
     */
    private val items = ArrayList<BillBean>()
    private val viewBinderHelper = ViewBinderHelper()
    /**
     * Always two decimals, e.g. 12.5 becomes "12.50".
     */
    private val decimalFormat = DecimalFormat("0.00")
    /**
     * Called with the row position, the bill's sid and its dataStatus, in that order.
     */
    private var clickListener: ((Int, Long, Int) -> Unit)? = null

    fun setItems(list: List<BillBean>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 until size; the full refresh rebinds every row so
     * each delete handler captures its new position.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()
    }

    fun saveState(outState: Bundle) {
        viewBinderHelper.saveStates(outState)
    }

    fun restoreState(bundle: Bundle?) {
        viewBinderHelper.restoreStates(bundle)
    }

    fun setClickListener(listener: ((Int, Long, Int) -> Unit)?) {
        clickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BillViewHolder(view)
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    inner class BillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = itemView

        /**
         * Each view may be absent from the layout, so every later use goes through a safe call.
         */
        private val swipeLayout: SwipeRevealLayout? = binding.findViewById(R.id.swipeLayout)
        private val flDelete: FrameLayout? = binding.findViewById(R.id.flDelete)
        private val flMain: RelativeLayout? = binding.findViewById(R.id.flMain)
        private val ivAvatar: ImageView? = binding.findViewById(R.id.ivAvatar)
        private val tvCate: TextView? = binding.findViewById(R.id.tvCate)
        private val tvYuan: TextView? = binding.findViewById(R.id.tvYuan)
        /**
         * Looks up the same id as ivAvatar; the category icon is loaded through this reference.
         */
        private val ivCate: ImageView? = binding.findViewById(R.id.ivAvatar)

        init {
            swipeLayout?.setSwipeListener(NoOpSwipeListener())
        }

        fun bind(billBean: BillBean?, position: Int) {
            if (billBean == null) return
            // Keyed by sid, so swipe state follows the bill rather than the recycled holder.
            viewBinderHelper.bind(swipeLayout, billBean.sid.toString())
            // The position is fixed at bind time and later used to index items.
            flDelete?.setOnClickListener { onItemClick(position) }

            tvCate?.text = billBean.cateName
            // A non-empty remark replaces the category name; a null or empty remark keeps
            // cateName.
            if (billBean.remark.isNullOrEmpty()) {
                tvCate?.text = billBean.cateName
            } else {
                tvCate?.text = billBean.remark
            }

            // Type 1 gets a minus and type 2 a plus, e.g. moneyAbs 3.5 with type 1 shows "-3.50";
            // any other type shows "0".
            tvYuan?.text = when (billBean.type) {
                1 -> "-${decimalFormat.format(billBean.moneyAbs)}"
                2 -> "+${decimalFormat.format(billBean.moneyAbs)}"
                else -> "0"
            }

            ImageLoader.load(
                AppGlobal.getContext(),
                ivCate,
                CateIcons.getIcon(billBean.cate),
                CateIcons.getIcon(billBean.cate),
                false
            )
        }

        /**
         * Nothing happens when no listener is set.
         */
        private fun onItemClick(position: Int) {
            items[position].let { bean ->
                clickListener?.invoke(position, bean.sid, bean.dataStatus)
            }
        }
    }


}
