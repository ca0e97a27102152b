/*
 * Gives every rank row a fixed 19dp space below it, with 18dp on the left and 24dp on the right,
 * and adds no top offset.
 */
package com.book.keep.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.smart.scan.library.util.DpUtil

class RankItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = DpUtil.dp2px(19)
        outRect.left = DpUtil.dp2px(18)
        outRect.right = DpUtil.dp2px(24)
    }
}
