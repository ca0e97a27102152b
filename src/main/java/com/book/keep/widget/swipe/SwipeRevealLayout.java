/*
 * A swipe-to-reveal row driven by ViewDragHelper: touches are intercepted, and the main view is
 * dragged horizontally between its closed left (the left padding) and openedLeft, then settles at
 * one end on release. The opened flag changes only through setOpened, either at once in moveTo or
 * when a drag or animation comes to rest. Each change goes to the public SwipeListener and then to
 * the package StateListener. onLayout reapplies the open offset after every layout pass.
 */
package com.book.keep.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row that slides its main view (the second child) to the left to reveal the view behind it
 * (the first child, laid out at the end, e.g. a delete button). A drag past half the hidden
 * view's width, or a fling to the left, opens it; anything else closes it again.
 */
public class SwipeRevealLayout extends FrameLayout {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /** How ViewBinderHelper learns of a row opened or closed by the user. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout view, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private View mainView;
    private View secondaryView;
    private boolean opened;
    private SwipeListener swipeListener;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order is fixed: index 0 sits behind and index 1 is dragged; with fewer children
        // the missing view stays null and open and close do nothing.
        secondaryView = getChildAt(0);
        mainView = getChildAt(1);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    /**
     * Example: left padding 0 and a 200 px secondary view give -200.
     */
    private int openedLeft() {
        return getPaddingLeft() - (secondaryView == null ? 0 : secondaryView.getWidth());
    }

    private void moveTo(boolean open, boolean animation) {
        if (mainView == null) return;
        // Before the first layout, widths are 0, so the state is set at once and onLayout applies
        // the offset; the animated path updates opened only when settling ends, in
        // onViewDragStateChanged.
        if (animation && isLaidOut()) {
            dragHelper.smoothSlideViewTo(mainView, open ? openedLeft() : getPaddingLeft(), mainView.getTop());
            postInvalidateOnAnimation();
        } else {
            setOpened(open);
            requestLayout();
        }
    }

    private void setOpened(boolean open) {
        // An unchanged state returns early, so listeners hear each change once.
        if (opened == open) return;
        opened = open;
        if (swipeListener != null) {
            if (open) swipeListener.onOpened(this);
            else swipeListener.onClosed(this);
        }
        if (stateListener != null) stateListener.onStateChanged(this, open);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mainView != null && opened) {
            // super.onLayout puts the main view back at its closed place; this shifts it, e.g.
            // from 0 by -200 to -200.
            mainView.offsetLeftAndRight(openedLeft() - mainView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation and asks for another frame until it ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == mainView;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the drag between the two ends: with padding 0 and openedLeft -200, -250
            // becomes -200 and 30 becomes 0.
            return Math.max(openedLeft(), Math.min(getPaddingLeft(), left));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A range of 0, as with no secondary view or before layout, keeps the helper from
            // starting a drag.
            return secondaryView == null ? 0 : secondaryView.getWidth();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int halfway = (getPaddingLeft() + openedLeft()) / 2;
            // Any leftward fling opens and any rightward fling closes; with no velocity the
            // position decides, e.g. halfway is (0 + -200) / 2 = -100, so -120 opens and -80
            // closes.
            boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < halfway);
            dragHelper.settleCapturedViewAt(open ? openedLeft() : getPaddingLeft(), releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int range = getPaddingLeft() - openedLeft();
            if (swipeListener != null && range > 0) {
                // The offset runs from 0 when closed to 1 when open: left -50 over range 200 gives
                // 0.25.
                swipeListener.onSlide(SwipeRevealLayout.this, (getPaddingLeft() - left) / (float) range);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mainView != null) {
                // Counts as open only when resting exactly at openedLeft while the secondary view
                // has width; any other resting place is closed.
                setOpened(mainView.getLeft() == openedLeft() && openedLeft() < getPaddingLeft());
            }
        }
    }
}
