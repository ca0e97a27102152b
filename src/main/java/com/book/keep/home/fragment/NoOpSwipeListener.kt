/*
 * Implements SwipeRevealLayout.SwipeListener with empty callbacks; BillAdapter attaches one to
 * each row.
 */
package com.book.keep.home.fragment

import com.book.keep.widget.swipe.SwipeRevealLayout

class NoOpSwipeListener : SwipeRevealLayout.SwipeListener {
    override fun onClosed(view: SwipeRevealLayout?) = Unit

    override fun onOpened(view: SwipeRevealLayout?) = Unit

    override fun onSlide(swipeRevealLayout: SwipeRevealLayout?, slideOffset: Float) = Unit
}
