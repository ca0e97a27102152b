/*
 * Items are drawn as flat, evenly spaced rows with two divider lines around the centre row. The
 * library's wheel instead projects its rows onto a turning cylinder, so rows shrink and tilt away
 * from the centre.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import wheel.WheelFlingTask;
import wheel.WheelHandler;
import wheel.WheelScrollTask;

/**
 * Stand-in for the wheel of the Android-PickerView library (com.contrarywind), which no registry
 * serves: a vertical wheel of text items that is dragged or flung and snaps onto one item. The
 * fling and snap steps run as the project's own timer tasks in {@code wheel/}, posting to a
 * {@link WheelHandler}.
 */
public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private final Handler handler = new WheelHandler(this);
    /** One daemon timer thread for every wheel: the steps are short and post to each wheel's handler. */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WheelView");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private OnItemSelectedListener onItemSelectedListener;
    private boolean loop;
    private int visibleCount = 7;
    private float itemHeight;
    private float totalScrollY;
    private int initPosition;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintCenter.setColor(0xFF2A2A2A);
        paintOuter.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                future = executor.scheduleWithFixedDelay(new WheelFlingTask(WheelView.this, velocityY),
                        0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    /** Text size in sp; the item height follows it. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        itemHeight = px * 2.2f;
        requestLayout();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        loop = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** The texts shown; the selection stays on the same index, kept inside the new range. */
    public void setItems(List<?> list) {
        int current = getCurrentItem();
        items.clear();
        for (Object item : list) {
            items.add(String.valueOf(item));
        }
        setCurrentItem(Math.max(0, Math.min(current, items.size() - 1)));
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        if (items.isEmpty() || itemHeight == 0) return 0;
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (loop) {
            return ((index % items.size()) + items.size()) % items.size();
        }
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    // ---- members the wheel's timer tasks and handler use ----

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return loop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items.size();
    }

    /** Snaps onto the nearest item, moving by the remaining offset in small steps. */
    public void smoothScroll(ACTION action) {
        // The action argument is ignored here, so every call snaps onto the nearest item. The
        // library uses CLICK to scroll onto a row the user tapped.
        cancelFuture();
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        offset = offset > itemHeight / 2 ? itemHeight - offset : -offset;
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, (int) offset),
                0, 10, TimeUnit.MILLISECONDS);
    }

    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    // ---- view ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float centerY = getHeight() / 2f;
        float position = initPosition + totalScrollY / itemHeight;
        int base = (int) Math.floor(position);
        float fraction = position - base;
        int half = visibleCount / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = base + k;
            if (loop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + (k - fraction) * itemHeight;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!loop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (items.size() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Any release that did not start a fling snaps onto the nearest item. A short tap
                // on a row does not select that row, unlike in the library.
                if (!flung) {
                    smoothScroll(ACTION.DAGGLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
    }
}
