/*
 * Full-screen first-run guide: a ViewPager of GuideItem images with a slide indicator and an enter
 * button. The caller supplies pages through setData and reacts to the button through
 * IClickListener. The indicator follows the pager's scroll offset and is hidden when there are
 * zero or one pages.
 */
package com.book.keep.launch.flash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.book.keep.R;
import com.book.keep.databinding.ViewSampleGuideBinding;
import com.book.keep.launch.flash.adapter.SampleGuidePageAdapter;
import com.book.keep.launch.flash.model.GuideItem;

import java.util.List;

public class SampleGuideView extends FrameLayout {
    ViewSampleGuideBinding binding;

    private IClickListener listener;

    public SampleGuideView(@NonNull Context context) {
        this(context, null);
    }

    public SampleGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, null, 0);
    }

    public SampleGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflated with attachToRoot true, so the layout becomes this FrameLayout's child; click
        // and page listeners are bound afterwards because both need the binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_sample_guide, this, true);
        bindClickListeners();
        binding.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Skipped while the indicator is hidden, as with one page. positionOffset is the
                // fraction toward the next page, e.g. position 1 with offset 0.5 means halfway
                // from the second page to the third.
                if (binding.indicator != null && binding.indicator.getVisibility() == View.VISIBLE) {
                    binding.indicator.updateSlide(position, positionOffset);
                }
            }
        });

    }

    private void onEnterClicked(View view){
        // With no listener set, the button does nothing; FlashActivity sets one that opens the
        // main screen.
        if (listener != null)
            listener.enter();
    }

    private void bindClickListeners(){
        binding.tvEnter.setOnClickListener(this::onEnterClicked);
    }

    public void setClickListener(IClickListener listener){
        this.listener = listener;
    }

    public void setData(List<GuideItem> datas){
        // A new adapter is built on each call; null data gives an adapter with zero pages.
        binding.viewpager.setAdapter(new SampleGuidePageAdapter(getContext(), datas));
        if (datas == null || datas.size() <= 1){
            binding.indicator.setVisibility(View.INVISIBLE); //占位显示有利于布局
        }
    }

    public interface IClickListener{

        void enter();
    }
}
