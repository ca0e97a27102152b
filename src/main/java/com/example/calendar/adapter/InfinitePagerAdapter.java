/*
 * Wraps another PagerAdapter so a ViewPager can page in a loop: it reports a very large page count
 * and maps each virtual position onto a real one by taking it modulo the wrapped count. Most calls
 * are forwarded unchanged. Item creation, destruction and titles go through that modulo mapping,
 * while page width and the primary item get the virtual position as is.
 */
package com.example.calendar.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 循环pageAdapter
 */

public class InfinitePagerAdapter extends PagerAdapter {
    /**
     * With 3 real pages getCount returns 3 * 40000 * 2 = 240000 virtual positions, so starting
     * near the middle leaves room to scroll far in either direction.
     */
    public static final int LOOP_FACTOR = 40000;
    private PagerAdapter wrapped;

    public InfinitePagerAdapter(PagerAdapter wrapped) {
        this.wrapped = wrapped;
    }

    public int getRealCount() {
        return wrapped.getCount();
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        wrapped.destroyItem(container, position % getRealCount(), object);
        // With three or fewer real pages, virtual positions kept around the current one can map to
        // the same real page, so the page is built again at once after being destroyed.
        if (getRealCount() <= 3) { // 页面较少时，销毁后再重新创建该页
            instantiateItem(container, position % getRealCount());
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrapped.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // One real page is reported as exactly one page, so the pager has nothing to scroll to.
        if (getRealCount() == 1) {
            return 1; //只有一页的情况
        }
        return getRealCount() * LOOP_FACTOR * 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return wrapped.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return wrapped.getPageTitle(position % getRealCount());
    }

    @Override
    public float getPageWidth(int position) {
        return wrapped.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return wrapped.instantiateItem(container, position % getRealCount());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrapped.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        wrapped.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        wrapped.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return wrapped.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        wrapped.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrapped.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }
}
