/*
 * Draws a two-ball loading animation. Both balls sit on the vertical center line, swing
 * horizontally in opposite directions around the center, and swell or shrink as they go, all
 * driven by one infinite AnimatorSet built at construction. Animator callbacks write each ball's x
 * and radius, and onDraw reads them, drawing the larger ball last. When the set isn't running,
 * setProgress positions the balls from a 0..1 value instead, and detaching ends the animation
 * while remembering whether to restart it on the next attach.
 */
package com.book.keep.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.smart.scan.library.util.DpUtil;

public class TwoBallView extends View {

    /**
     * Radius 5 dp and swing distance 10 dp; both default colors are the same.
     */
    private static final float DEFAULT_RADIUS      = DpUtil.dp2px(10.0F) / 2.0F;
    private static final float DEFAULT_DISTANCE    = DpUtil.dp2px(10.0F);
    private static final int DEFAULT_COLOR_LEFT  = Color.parseColor("#3088ff");
    private static final int DEFAULT_COLOR_RIGHT = Color.parseColor("#3088ff");
    private static final int DEFAULT_DURATION      = 1200;
    /**
     * 视图中心x轴坐标
     */
    private float centerX;
    /**
     * 视图中心y轴坐标
     */
    private float centerY;

    /**
     * 小球移动距离
     */
    private float offsetDistance;

    /**
     * 小球基础半径,动画中最大半径为其1.2倍,最小半径为其0.7倍
     */
    private float baseRadius;

    private Paint paint;

    /**
     * 左边的小球
     */
    private Ball leftBall;
    /**
     * 右边的小球
     */
    private Ball rightBall;

    private AnimatorSet animatorSet;

    /**
     * Set on detach when the animation was running, and consumed on the next attach.
     */
    private boolean resumeOnAttach;

    private long duration = DEFAULT_DURATION;

    public TwoBallView(Context context) {
        this(context,null);
    }

    public TwoBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoBallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        baseRadius = DEFAULT_RADIUS;
        offsetDistance = 1.0f * DEFAULT_DISTANCE;
        leftBall = new Ball();
        rightBall = new Ball();
        leftBall.setColor(DEFAULT_COLOR_LEFT);
        rightBall.setColor(DEFAULT_COLOR_RIGHT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Built with the default duration; setDuration updates the existing set later.
        createAnimator();
    }

    private void createAnimator(){
        final int max = 1;
        final int min = -1;

        /**
         * 小球移动时,半径会时大时小
         */
        float bigRadius = baseRadius*1.2f;
        float smallRadius = baseRadius*0.7f;
        // ObjectAnimator drives Ball.setRadius through the property name "radius", so that setter
        // must stay public and keep its name. The keyframes are evenly spaced over one cycle.
        ObjectAnimator leftRadiusAnim = ObjectAnimator.ofFloat(leftBall, "radius",
                baseRadius,bigRadius,baseRadius,smallRadius,baseRadius);
        leftRadiusAnim.setRepeatCount(ValueAnimator.INFINITE);

        // Left ball offsets run -1, 0, 1, 0, -1 times offsetDistance. At its first pass through
        // the center it has its big radius while the right ball is small, and at the second pass
        // the sizes swap.
        ValueAnimator leftOffsetAnim = ValueAnimator.ofFloat(min,0,max,0,min);
        leftOffsetAnim.setRepeatCount(ValueAnimator.INFINITE);
        leftOffsetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offsetValue = (float)animation.getAnimatedValue();
                float disX = offsetDistance*offsetValue;
                float leftBallX = centerX+disX;
                leftBall.setX(leftBallX);
                // Only this listener invalidates; because all four animators share the set and its
                // timing, each redraw also picks up the right ball's latest x.
                invalidate();
            }
        });

        ObjectAnimator rightRadiusAnim = ObjectAnimator.ofFloat(rightBall, "radius",
                baseRadius,smallRadius,baseRadius,bigRadius,baseRadius);
        rightRadiusAnim.setRepeatCount(ValueAnimator.INFINITE);

        // Mirror of the left path: 1, 0, -1, 0, 1.
        ValueAnimator rightOffsetAnim = ValueAnimator.ofFloat(max,0,min,0,max);
        rightOffsetAnim.setRepeatCount(ValueAnimator.INFINITE);
        rightOffsetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offsetValue = (float)animation.getAnimatedValue();
                float disX = offsetDistance*offsetValue;
                float rightBallX = centerX+disX;
                rightBall.setX(rightBallX);
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftRadiusAnim,leftOffsetAnim,
                rightRadiusAnim,rightOffsetAnim);
        // The duration and linear interpolator apply to every child, so all four stay in step.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
    }

    public void endAnimation(){
        // end() jumps the animators to their final values instead of freezing mid-cycle.
        if (animatorSet!=null)
        animatorSet.end();
    }

    public void setProgress(float progress){

        if (progress<0||progress>1){
            return;
        }
        // Ignored while the animation runs, so manual progress never competes with the animators.
        if (animatorSet.isRunning()){
            return;
        }
        // Maps 0..1 to -1..1. Example with progress 0.75: offset 0.5 puts the left ball at centerX
        // − 0.5 × offsetDistance and the right at centerX + 0.5 × offsetDistance, with radii 0.6
        // and 0.75 of baseRadius.
        float offset = (progress-0.5f)*2;
        leftBall.setX(centerX - offsetDistance * offset );
        rightBall.setX(centerX + offsetDistance * offset);

        leftBall.setRadius(baseRadius*(0.2f + 0.8f*offset));
        rightBall.setRadius(baseRadius*(0.5f + 0.5f*offset));
        // At full progress both radii snap back to baseRadius, which matches the animation's first
        // frame.
        if (progress>=1){
            leftBall.setRadius(baseRadius);
            rightBall.setRadius(baseRadius);
        }
        invalidate();
    }


    public void startAnimation() {
        // Does nothing while the view is hidden or the set is already running.
        if (getVisibility()!=VISIBLE){
            return;
        }
        if (animatorSet.isRunning()){
            return;
        }
        if (animatorSet!=null){
            animatorSet.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records the running state before end() stops it.
        resumeOnAttach = animatorSet != null && animatorSet.isRunning();
        endAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //  大的在上层
        if (leftBall.getRadius() > rightBall.getRadius()) {
            paint.setColor(rightBall.getColor());
            canvas.drawCircle(rightBall.getX(), centerY, rightBall.getRadius(), paint);

            paint.setColor(leftBall.getColor());
            canvas.drawCircle(leftBall.getX(), centerY, leftBall.getRadius(), paint);
        } else {
            // 小的在下层
            paint.setColor(leftBall.getColor());
            canvas.drawCircle(leftBall.getX(), centerY, leftBall.getRadius(), paint);

            paint.setColor(rightBall.getColor());
            canvas.drawCircle(rightBall.getX(), centerY, rightBall.getRadius(), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth() here holds the size from the last layout; onSizeChanged also sets the center
        // from the new size.
        centerX = getWidth() / 2.0f;
        centerY = getHeight() / 2.0f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2.0f;
        centerY = h / 2.0f;
    }

    /**
     * Mutable state of one ball, written by the animators and setProgress and read in onDraw.
     */
    public class Ball {
        /**
         * 小球x轴坐标
         */
        private float x;
        /**
         * Ball半径
         */
        private float radius;
        /**
         * Ball颜色
         */
        private int color;

        public float getX() {
            return x;
        }

        public int getColor() {
            return color;
        }

        public float getRadius() {
            return radius;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setColor(int color) {
            this.color = color;
        }


    }

    /**
     * Applies to both balls; the next redraw shows the new color.
     */
    public void setBallColor(int color) {
        leftBall.setColor(color);
        rightBall.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (animatorSet!=null){
            animatorSet.setDuration(duration);
        }
    }
}
