/*
 * ViewPager adapter that inflates one layout_guide_item per GuideItem and sets its image resource.
 * The page count follows the list size. Each page view is its own key object, which
 * isViewFromObject compares by identity, and pages leaving the pager's range are removed from the
 * container.
 */
package com.book.keep.launch.flash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.book.keep.R;
import com.book.keep.launch.flash.model.GuideItem;

import java.util.List;

/**
 * viewpager适配器
 */
public class SampleGuidePageAdapter extends PagerAdapter {

    private Context context;
    private List<GuideItem> items;

    private ConstraintLayout[] cachedLayouts;

    public SampleGuidePageAdapter(Context context, List<GuideItem> data){
        this.context = context;
        this.items = data;
        // Sized to the list at construction; a null or empty list leaves it null, and then
        // instantiateItem returns null for every position.
        if (items != null && items.size() > 0){
            cachedLayouts = new ConstraintLayout[items.size()];
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //将 viewpager 当前的View 移除
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Rejects a position outside either the array or the list, or a missing context or list,
        // before indexing into them.
        if (cachedLayouts == null|| position >= cachedLayouts.length || position < 0
                || context == null || items == null || position >= items.size())
            return null;

        GuideItem item = items.get(position);
        if (item == null) return null;

        View cacheView = cachedLayouts[position];
        View view;
        if (cacheView != null){
            view = cacheView;
            container.addView(cacheView);
        }
        else {
            // Inflated with attachToRoot false and then added explicitly, so the returned object
            // is the page view itself, as isViewFromObject expects.
            view = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_guide_item, container, false);
            container.addView(view);
            ImageView imgView = view.findViewById(R.id.iv_img);
            imgView.setImageResource(item.getImageRes());
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
