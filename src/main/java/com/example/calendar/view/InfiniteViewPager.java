/*
 * Makes a custom pager look endless when its adapter is an InfinitePagerAdapter. A requested item
 * is wrapped by the adapter count and shifted into a large virtual range, and getRealPosition
 * recovers the real index with a modulo. Height is either the fixed value given to setRealHeight
 * or the tallest child's natural height. In the second case a dimension-resource minimum acts as a
 * floor.
 */
package com.example.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.example.calendar.R;
import com.example.calendar.adapter.InfinitePagerAdapter;

public class InfiniteViewPager extends CustomViewPager  {

    private int minHeight;
    /**
     * When above zero, the pager is forced to exactly this height and children are not
     * pre-measured. Zero or below falls back to the tallest child.
     */
    private int realHeight;

    public InfiniteViewPager(Context context) {
        super(context);
        initMinHeight();
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMinHeight();
    }

    private void initMinHeight() {
        minHeight = getResources().getDimensionPixelOffset(R.dimen.week_view_min_height_default);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (realHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);
        } else {
            int height = minHeight;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with unspecified height to get its natural height. For
                // example, a 100 px floor with children of 80 and 120 px gives 120 px.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) height = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem2(item, false);
    }

    @Override
    public void setCurrentItem2(int item, boolean smoothScroll) {
        // With an empty adapter there is nothing to wrap, so the item is passed on unchanged.
        if (getAdapter().getCount() == 0) {
            super.setCurrentItem2(item, smoothScroll);
            return;
        }
        // The item is wrapped by the adapter count before the offset is added. For example, a
        // count of 10 and item 13 land at offset + 3.
        item = getOffsetAmount() + (item % getAdapter().getCount());
        super.setCurrentItem2(item, smoothScroll);
    }

    public int getRealPosition(int position) {
        if (getAdapter().getCount() == 0) {
            return 0;
        }
        // Adapters that are not infinite pass the position through unchanged.
        return (getAdapter() instanceof InfinitePagerAdapter) ? position % ((InfinitePagerAdapter) getAdapter()).getRealCount() : position;
    }

    public void setAdapterAt(PagerAdapter adapter, int position) {
        super.setAdapter(adapter);
        // This goes through the overridden setCurrentItem, so position is a real index and the
        // offset is applied to it.
        setCurrentItem(position);
    }

    public int getOffsetAmount() {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return 0;
        } else if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            // The offset is a multiple of the real count, so it adds nothing to position %
            // realCount and the start still maps to real item 0.
            return 40000 * infAdapter.getRealCount();
        } else {
            return 0;
        }
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    public int getRealHeight() {
        return realHeight;
    }
}
