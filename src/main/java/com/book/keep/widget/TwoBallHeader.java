/*
 * Acts as a SmartRefreshLayout header: it inflates a layout holding a two-ball indicator and a tip
 * banner, then reacts to the layout's callbacks. While the user drags, the balls show pull
 * progress and the tip is hidden; on release they start animating, and on finish they stop and are
 * hidden. showTips plays a short animation that grows the tip text and widens its banner, and
 * setColor applies one color to balls, tip text and tip background.
 */
package com.book.keep.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.book.keep.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.smart.scan.library.util.DpUtil;

/**
 * 说明：用于刷新头部
 */
@SuppressLint("RestrictedApi")
public class TwoBallHeader extends FrameLayout implements RefreshHeader {

    private RefreshKernel refreshKernel;
    private View rootView;
    private TwoBallView twoBallView;
    private RelativeLayout tipsLayout;
    private TextView tipsText;
    private View tipsBg;

    public TwoBallHeader(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TwoBallHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TwoBallHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot true, so rootView is this header itself and the views found
        // below are its descendants.
        rootView = LayoutInflater.from(context).inflate(R.layout.news2345_two_ball_header, this, true);
        twoBallView = rootView.findViewById(R.id.two_ball);
        tipsLayout = rootView.findViewById(R.id.vg_tips);
        tipsText = rootView.findViewById(R.id.tv_tips);
        tipsBg = rootView.findViewById(R.id.view_tips_bg);
    }

    private static final String TAG = "OooOOO0";

    private static final int DURATION_MS = 2000;

    private void showTips(String tip) {
        // Starting state: text at 60% scale and an invisible background; the animator's first
        // value 0 matches no branch, so these values hold until it advances.
        tipsText.setScaleX(0.6F);
        tipsText.setScaleY(0.6F);
        tipsText.setText(tip);
        tipsBg.setAlpha(0);
        tipsLayout.setVisibility(VISIBLE);
        // Keyframes 0 to 4 split the run into the three stages handled below, with the decelerate
        // interpolator applied across the whole run.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f, 2f, 3f, 4f);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                // Stage one, 0 to 1: text scales from 0.6 to 0.75 and background alpha rises to
                // 0.06, with 35 dp side margins.
                if (percent > 0 && percent <= 1) {
                    tipsText.setScaleX(0.6f + 0.15f * percent);
                    tipsText.setScaleY(0.6f + 0.15f * percent);
                    tipsBg.setAlpha(0.06f * percent);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsLayout.getLayoutParams();
                    layoutParams.leftMargin = DpUtil.dp(35);
                    layoutParams.rightMargin = DpUtil.dp(35);
                    tipsLayout.setLayoutParams(layoutParams);
                } else if (percent > 1 && percent <= 3) {
                    // Stage two, 1 to 3: margins shrink from 35 dp to 10 dp and scale grows to
                    // 1.06; at 2 the margin is 35 - 25 / 2 = 22.5 dp, truncated to whole pixels,
                    // and scale is 0.905.
                    tipsBg.setAlpha(0.06f);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsLayout.getLayoutParams();
                    layoutParams.leftMargin = (int) (DpUtil.dp(35) - (DpUtil.dp(25) * (percent - 1)) / 2);
                    layoutParams.rightMargin = (int) (DpUtil.dp(35) - (DpUtil.dp(25) * (percent - 1)) / 2);
                    tipsLayout.setLayoutParams(layoutParams);
                    tipsText.setScaleX(0.75f + 0.31f * (percent - 1) / 2);
                    tipsText.setScaleY(0.75f + 0.31f * (percent - 1) / 2);
                } else if (percent > 3 && percent <= 4) {
                    // Stage three, 3 to 4: margins shrink from 10 dp to 0 and scale settles from
                    // 1.06 to 1.0, so the banner ends edge to edge.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsLayout.getLayoutParams();
                    layoutParams.leftMargin = (int) (DpUtil.dp(10) - DpUtil.dp(10) * (percent - 3));
                    layoutParams.rightMargin = (int) (DpUtil.dp(10) - DpUtil.dp(10) * (percent - 3));
                    tipsLayout.setLayoutParams(layoutParams);
                    tipsText.setScaleX(1.06f - 0.06f * (percent - 3));
                    tipsText.setScaleY(1.06f - 0.06f * (percent - 3));
                }
            }
        });
        // 2000 * 0.122 gives a 244 ms run.
        valueAnimator.setDuration((long) (DURATION_MS * 0.122F));
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header in place in front of the content instead of moving with the
        // pull.
        return SpinnerStyle.FixedFront;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        twoBallView.endAnimation();
        twoBallView.setVisibility(GONE);
        // Stops and hides the balls, then returns 0, asking for no extra time before the header
        // closes.
        return 0;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.refreshKernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int heightPull, int heightReleased) {
        // Only user drags update the balls; movement during release or rebound leaves the last
        // progress in place.
        if (isDragging) {
            this.twoBallView.setVisibility(VISIBLE);
            this.twoBallView.setProgress(percent);
            this.tipsLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Release starts the ball animation; RefreshFinish stops it and hides both balls and tip.
        if (newState == RefreshState.RefreshReleased) {
            this.twoBallView.startAnimation();
            this.tipsLayout.setVisibility(View.GONE);
        } else if (newState == RefreshState.RefreshFinish) {
            this.twoBallView.endAnimation();
            this.twoBallView.setVisibility(View.GONE);
            this.tipsLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    /**
     * One color goes to the balls, the tip text and the tip background, whose alpha showTips keeps
     * at or below 0.06 so it shows as a faint tint.
     */
    public void setColor(int color) {
        if (twoBallView != null) {
            twoBallView.setBallColor(color);
        }
        if (tipsText != null) {
            tipsText.setTextColor(color);
        }
        if (tipsBg != null) {
            tipsBg.setBackgroundColor(color);
        }
    }
}
