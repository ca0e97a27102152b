/*
 * Serves a fixed array of pre-built views to a ViewPager: page position n uses the view at array
 * index n, which is attached to the container when instantiated and detached when destroyed. Each
 * view is itself the page key, so isViewFromObject just compares references.
 */
package com.example.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 提供ViewPager用的adapter
 */
public class CalendarPagerAdapter<T extends View> extends PagerAdapter {

    private T[] views;

    public CalendarPagerAdapter(Context context, T[] views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (views != null && (position < views.length)) { //要判断position
            View v = views[position];
            if (v.getParent() != null && container != null) {
                container.removeView(v);
            }
        }
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container == null || views == null || position >= views.length) {
            return null;
        }
        View v = views[position];
        // A view can still be attached from an earlier pass; it is detached first because adding a
        // child that already has a parent throws.
        if (v.getParent() != null) {
            container.removeView(v);
        }
        container.addView(v, 0);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
