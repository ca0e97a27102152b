/*
 * Sets the left and right offsets of each item in a grid with fixed-width items, so the outer
 * columns touch the padding and the gaps between columns come out equal. Only column indexes 0 to
 * 3 are handled, so any other column gets no horizontal offset.
 */
package com.book.keep.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ClassifyItemDecoration(private val itemCount:Int, private val itemWidth:Int):
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val extraSpace = parent.width - parent.paddingLeft - parent.paddingRight
        // Width of one equal grid cell.
        val perPace = extraSpace/itemCount
        // Even gap between items. For an inner width of 400, itemWidth 58 and 4 columns: the cell
        // is 100 and its spare width is 42. The gap is (400-232)/3 = 56, so the columns get
        // left/right offsets of 0/42, 14/28, 28/14 and 42/0.
        val perSpace = ( extraSpace - itemWidth*itemCount)/(itemCount-1)
        // An unbound view reports -1 here, which matches no branch.
        val position = parent.getChildAdapterPosition(view)%itemCount
        // Splits each cell's spare width so the gaps between the columns come out equal
        when (position) {
            0 -> {
                outRect.left = 0
                outRect.right = perPace - itemWidth
            }
            1 -> {
                outRect.left = perSpace - (perPace - itemWidth)
                outRect.right = 2*(perPace - itemWidth) - perSpace
            }
            2 -> {
                outRect.left = 2*perSpace - 2*(perPace - itemWidth)
                outRect.right = 3*(perPace - itemWidth) - 2*perSpace
            }
            3 -> {
                outRect.left = perPace - itemWidth
                outRect.right = 0
            }
        }
    }
}
