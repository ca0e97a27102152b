/*
 * Draws a horizontally scrollable page indicator: a row of identical dots with one highlight view
 * laid over them inside a frame. The highlight's width and left margin are recomputed for each
 * page position and scroll fraction. The view tree is built only by rebuild(), which updateSlide()
 * also calls when no highlight exists yet, so values given to the setters appear only after the
 * next rebuild.
 */
package com.book.keep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.book.keep.R;

/**
 * Simple sliding Indicator.
 */
public class SlidingIndicator  extends HorizontalScrollView {
    /**
     * Dot count; setNumber ignores values below 1.
     */
    private int number = 4;

    private FrameLayout root;
    private LinearLayout dotLayout;
    private ImageView slidingView;

    private Context context;
    /**
     * Last computed left margin of the highlight in pixels, kept as a float and rounded only when
     * applied.
     */
    float offset = 0f;

    /**
     * Highlight size in pixels. With the defaults each dot slot is 20 + 2 × 10 = 40 wide, equal to
     * ivWidth, so position × ivWidth lands on a slot.
     */
    private int ivWidth = 40;
    private int ivHeight = 20;
    private @DrawableRes
    int dotBg = R.drawable.ease_btn_blue_normal_shape;
    private @DrawableRes
    int ivSlidingBg = R.drawable.shape_iv_view_bg;

    public SlidingIndicator(Context context) {
        this(context, null);
    }

    public SlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so rebuild() can recreate the child views later.
        this.context = context;
    }

    /**
     * build all views
     */
    private void setupViews(Context context, int width, int height) {
        root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dotLayout.setLayoutParams(lyp);

        slidingView = new ImageView(context);
        final MarginLayoutParams mlyp = new MarginLayoutParams(width, height);
        slidingView.setLayoutParams(mlyp);
        slidingView.setBackgroundResource(ivSlidingBg);

        // Each dot is half the highlight width wide and as tall as it, with half its height as
        // side margins; the unsigned shifts halve the values, e.g. 40 → 20 and 20 → 10.
        final int margin = height >>> 1;
        final int w = width >>> 1;

        // add dot view
        for (int i = 0; i < number; i++) {
            final View view = new ImageView(context);
            view.setBackgroundResource(dotBg);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, height);
            params.setMargins(margin, 0, margin, 0);
            view.setLayoutParams(params);
            dotLayout.addView(view);
        }

        root.addView(dotLayout);
        root.addView(slidingView);
        // Clears the previous tree so repeated rebuilds don't stack frames inside this
        // single-child scroll view.
        this.removeAllViews();
        this.addView(root);
    }

    /**
     * Update slidingView's position and width
     *
     * @param position the index of current page
     * @param offset   the offset(percent) of current page
     */
    public void updateSlide(int position, float offset) {
        // The layout is built lazily here on first use.
        if (slidingView == null || slidingView.getLayoutParams() == null) {
            // rebuild view when slidingView is null
            rebuild();
        }

        int width = ivWidth;

        // The highlight shrinks and then grows back across one page step while sliding. Example
        // with width 40 and position 1: offset 0.25 gives w 30 and margin 40 + 70 × 0.25 = 57.5;
        // offset 0.5 gives w 20 and margin 70; offset 1 gives w 40 and margin 80, the next slot.
        if (offset > 0f && offset <= 0.5f) {
            final int w = (int) (width * (1 - offset));
            this.offset = width * position + (width + w) * offset;
            width = w;
        } else if (offset > 0.5f && offset <= 1.0f) {
            final int w = (int) (width * offset);
            this.offset = width * position + (width + (width - w)) * offset;
            width = w;
        } else {
            this.offset = width * position;
        }

        // set params to View
        MarginLayoutParams mlyp = (MarginLayoutParams) slidingView.getLayoutParams();
        mlyp.width = width;
        mlyp.leftMargin = Math.round(this.offset);
        slidingView.setLayoutParams(mlyp);
    }

    public void rebuild() {
        setupViews(context, ivWidth, ivHeight);
    }

    public void setIvWidth(int ivWidth) {
        // Values outside 1..100 are ignored and the old width is kept.
        if (ivWidth>0&&ivWidth<=100) {
            this.ivWidth = ivWidth;
        }
    }

    public void setIvHeight(int ivHeight) {
        if (ivHeight>0&&ivHeight<=100){
            this.ivHeight = ivHeight;
        }
    }

    public void setNumber(int number) {
        if (number>0){
            this.number = number;
        }
    }

    /**
     * set the background of the dots
     */
    public void setDotBg(@DrawableRes int dotBg) {
        this.dotBg = dotBg;
    }

    /**
     * set the background of slide view
     */
    public void setIvSlidingBg(@DrawableRes int ivSlidingBg) {
        this.ivSlidingBg = ivSlidingBg;
    }
}
