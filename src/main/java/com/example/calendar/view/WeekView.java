/*
 * Draws one week as a row of seven rounded day cells, each with its day number and an optional
 * total underneath. setWeek fills the per-day arrays: labels, in-month flags, totals from the data
 * loader, and today's index. onMeasure derives the width, a fixed height and the cell width, then
 * layoutCells computes the cell centres, rectangles and text baselines that onDraw reads. Only
 * days in the given month are painted. getDateAt maps a horizontal touch position back to a date
 * and needs setWeek to have run first.
 */
package com.example.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.calendar.helper.CalendarFragmentHelper;
import com.smart.scan.library.util.CalendarUtils;
import com.smart.scan.library.util.DensityUtils;
import com.smart.scan.library.util.ktx.NumberFormatHelper;

import java.security.InvalidParameterException;
import java.util.Calendar;

public class WeekView  extends View  {

    private static final int COLOR_TODAY_FILL = 0xFFFFAF39;
    private static final int COLOR_SELECTED_FILL = 0xFFFF8E3B;
    private static final int COLOR_WHITE_TEXT = 0xFFFFFFFF;
    private static final int COLOR_OTHER_MONTHS_TEXT = 0xFF696969;
    private static final int DAY_COUNT = 7;

    private static final int BADGE_PADDING = 8;

    private Paint dayTextPaint;
    private float dayTextBaseline;
    private Paint totalTextPaint;
    private float totalTextBaseline;
    private Paint borderPaint;
    private Paint cellFillPaint;
    /**
     * Horizontal centre of each cell, which is where both of its text lines are centred.
     */
    private int[] cellCenterX = new int[DAY_COUNT];
    private RectF[] cellRects = new RectF[DAY_COUNT];
    /**
     * Marks days in the month passed to setWeek. onDraw skips the others entirely.
     */
    private boolean[] inMonth = new boolean[DAY_COUNT];
    /**
     * Index of the current calendar day within this week, or -1 when today is not in it.
     */
    private int todayIndex = -1;
    private String[] dayLabels = new String[DAY_COUNT];
    /**
     * Totals stay 0.0 for out-of-month days, and a zero total draws no amount text.
     */
    private double[] dayTotals = new double[DAY_COUNT];
    private Calendar weekStart;
    private Calendar selectedDate;
    private int viewWidth;
    private int horizontalMargin;
    /**
     * Each cell is one seventh of the inner width, minus twice strokeInset, which leaves a gap
     * between neighbouring cells.
     */
    private int cellWidth;
    private int strokeInset;
    private int cellGap;
    private int topMargin;
    private int topPadding;
    private int dateTextMargin;
    private int cellHeightTop;
    private int spacing;
    private int bottomMargin;
    private int bottomPadding;
    private int dayTextSize;
    private int totalTextSize;
    private int measuredHeight;
    private int cornerRadius;

    public WeekView(Context context) {
        this(context, null);
    }

    private static final int COLOR_TODAY_TEXT = 0xFFFFFFFF;
    private static final int COLOR_SELECTED_TEXT = 0xFFFFFFFF;
    private static final int COLOR_DAY_TEXT = 0xFF494949;
    private static final int COLOR_EMPTY_FILL = 0xFFFBFBFB;
    private static final int COLOR_DATA_FILL = 0xFFFFF8E8;

    /**
     * All sizes are given in dp and converted to pixels once here, because layoutCells and
     * onMeasure work in pixels.
     */
    private void initDimensions() {
        horizontalMargin = DensityUtils.dpToPx(10);
        topMargin = 5;
        topMargin = DensityUtils.dpToPx(topMargin);
        topPadding = topMargin;
        strokeInset = DensityUtils.dpToPx(1.5f);
        cellGap = strokeInset;
        dateTextMargin = DensityUtils.dpToPx(4.5f);
        bottomPadding = DensityUtils.dpToPx(6.5f);
        spacing = 2;
        spacing = DensityUtils.dpToPx(spacing);
        dayTextSize = 13;
        dayTextSize = DensityUtils.dpToPx(dayTextSize);
        totalTextSize = 10;
        totalTextSize = DensityUtils.dpToPx(totalTextSize);
        cornerRadius = 6;
        cornerRadius = DensityUtils.dpToPx(cornerRadius);
        cellHeightTop = DensityUtils.dpToPx(16.5f);
        bottomMargin = DensityUtils.dpToPx(12.5f);

        dayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayTextPaint.setTextSize(dayTextSize);
        dayTextPaint.setColor(COLOR_DAY_TEXT);
        dayTextPaint.setTextAlign(Paint.Align.CENTER);

        totalTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        totalTextPaint.setTextSize(totalTextSize);
        totalTextPaint.setColor(COLOR_OTHER_MONTHS_TEXT);
        totalTextPaint.setTextAlign(Paint.Align.CENTER);

        cellFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellFillPaint.setStyle(Paint.Style.FILL);
        // This starting colour is only provisional, because onDraw sets the fill colour for each
        // cell before drawing it.
        cellFillPaint.setColor(COLOR_SELECTED_FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(COLOR_SELECTED_FILL);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(1));
    }

    /**
     * Matches a cell label against the selected date's day of month only. Month and year are not
     * compared, and with no selection it returns false.
     */
    private boolean isToday(String dayText) {
        if (selectedDate == null) {
            return false;
        }
        if (android.text.TextUtils.equals(dayText, String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH)))) {
            return true;
        }
        return false;
    }

    private void layoutCells() {
        for (int i = 0; i < DAY_COUNT; i++) {
            // Each centre sits in the middle of its seventh of the inner width. For example, a 720
            // px view with 20 px margins has 680 px inner width, so cell 0 centres at 20 + 680/14
            // = 68 under integer division.
            cellCenterX[i] = horizontalMargin
                    + (i * 2 + 1) * (viewWidth - 2 * horizontalMargin) / (2 * DAY_COUNT);

            Rect topBounds = new Rect(
                    cellCenterX[i] - cellWidth / 2,
                    topPadding + dateTextMargin,
                    cellCenterX[i] + cellWidth / 2,
                    topPadding + dateTextMargin + cellHeightTop
            );
            Paint.FontMetricsInt fm = dayTextPaint.getFontMetricsInt();
            // This centres the text vertically in the top band by offsetting the band's midpoint
            // by the font's top and bottom. Every cell shares the same band, so one baseline
            // serves all seven.
            dayTextBaseline = (topBounds.bottom + topBounds.top - fm.bottom - fm.top) / 2f;

            Rect bottomBounds = new Rect(
                    cellCenterX[i] - cellWidth / 2,
                    topPadding + dateTextMargin + cellHeightTop + spacing,
                    cellCenterX[i] + cellWidth / 2,
                    topPadding + dateTextMargin + cellHeightTop + spacing + bottomMargin
            );
            fm = totalTextPaint.getFontMetricsInt();
            totalTextBaseline = (bottomBounds.bottom + bottomBounds.top - fm.bottom - fm.top) / 2f;

            // The full cell rectangle spans from topPadding down through the date band, spacing,
            // total band and bottomPadding. This is the area that gets filled and bordered.
            cellRects[i] = new RectF(
                    cellCenterX[i] - cellWidth / 2f,
                    topPadding,
                    cellCenterX[i] + cellWidth / 2f,
                    topPadding + dateTextMargin + cellHeightTop + spacing + bottomMargin + bottomPadding
            );
        }
    }

    /**
     * Return the cell that was clicked on. The Calendar object returned will
     * contain at least the year, month, and day of the cell that was clicked on.
     * @param x X position of touch event
     * @return Calendar object containing the cell that was tapped
     */
    public Calendar getDateAt(float x) {
        // Touches in the side margins map to no date.
        if (x < horizontalMargin || x > viewWidth - horizontalMargin) {
            return null;
        }

        // A touch at the exact right edge would compute position 7, so the result is clamped to 6.
        // For example, x = 700 with 20 px margins and 680 px inner width gives 680*7/680 = 7,
        // which becomes 6.
        int dayPosition = Math.min(DAY_COUNT - 1, (int) ((x - horizontalMargin)
                * DAY_COUNT / (float) (viewWidth - 2 * horizontalMargin)));
        // The stored week start is cloned so that adding days does not move it.
        Calendar result = (Calendar) weekStart.clone();
        result.add(Calendar.DAY_OF_MONTH, dayPosition);
        return result;
    }

    public void setWeek(Calendar weekStart, Calendar selectedDate, int month, CalendarFragmentHelper.DataLoader dataLoader) {
        if (weekStart == null) {
            // A null week start is rejected here, because every later loop and getDateAt offset
            // from it.
            throw new InvalidParameterException("You must specify the week number for this view");
        }
        if (selectedDate != null) {
            // Both dates are copied with clone, so later changes by the caller do not affect this
            // view.
            this.selectedDate = (Calendar) selectedDate.clone();
        }else {
            this.selectedDate = null;
        }
        this.weekStart = (Calendar) weekStart.clone();
        Calendar today = Calendar.getInstance();
        todayIndex = -1;
        Calendar day = (Calendar) this.weekStart.clone();
        for (int i = 0; i < DAY_COUNT; i++) {
            // The month argument is compared with Calendar.MONTH, so it uses the same zero-based
            // numbering.
            if (day.get(Calendar.MONTH) == month) {
                inMonth[i] = true;
            } else {
                inMonth[i] = false;
            }
            if (CalendarUtils.isSameDay(day, today)) {
                todayIndex = i;
            }
            int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
            dayLabels[i] = Integer.toString(dayOfMonth);
            // Totals are requested by day of month and only for in-month days when a loader is
            // present. All other days get 0.0.
            if (inMonth[i] && dataLoader != null) {
                dayTotals[i] = dataLoader.getDayTotal(dayOfMonth);
            } else {
                dayTotals[i] = 0.0;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        for (int i = 0; i < DAY_COUNT; i++) {
            // Days outside the month leave their slot blank, with no fill, border or text.
            if (TextUtils.isEmpty(dayLabels[i]) || !inMonth[i]) {
                continue;
            }
            String textTotals = null;
            if (dayTotals[i] != 0.0) {
                textTotals =  NumberFormatHelper.formatDouble(dayTotals[i], true);
            }
            boolean isToday = isToday(dayLabels[i]);
            // A cell matching the selected day is filled in the strong colour with white text.
            // That takes priority over the today styling below.
            if (isToday) {
                dayTextPaint.setColor(COLOR_TODAY_TEXT);
                totalTextPaint.setColor(COLOR_SELECTED_TEXT);
                cellFillPaint.setColor(COLOR_TODAY_FILL);
            } else {
                dayTextPaint.setColor(COLOR_DAY_TEXT);
                totalTextPaint.setColor(COLOR_OTHER_MONTHS_TEXT);
                // Today's cell, when it is not the selected one, gets a white fill and the border
                // drawn below. The remaining cells are tinted according to whether they have a
                // total.
                if (todayIndex == i) {
                    cellFillPaint.setColor(COLOR_WHITE_TEXT);
                }else {
                    if (TextUtils.isEmpty(textTotals)) {
                        cellFillPaint.setColor(COLOR_EMPTY_FILL);
                    }else {
                        cellFillPaint.setColor(COLOR_DATA_FILL);
                    }
                }
            }

            // Draw the cell fill and border
            canvas.drawRoundRect(cellRects[i], cornerRadius, cornerRadius, cellFillPaint);

            // The outline is drawn only for today when it is not the selected cell.
            if (!isToday && todayIndex == i){
                canvas.drawRoundRect(cellRects[i], cornerRadius, cornerRadius, borderPaint);
            }

            canvas.drawText(dayLabels[i], cellCenterX[i], dayTextBaseline, dayTextPaint);
            if (!TextUtils.isEmpty(textTotals)) {
                // Amounts longer than 8 characters are cut to 5 characters plus "...". For
                // example, "12345.678" becomes "12345...", which is 8 characters.
                if (textTotals.length() > 8) {
                    textTotals = textTotals.substring(0, 5) + "...";
                }
                canvas.drawText(textTotals, cellCenterX[i], totalTextBaseline, totalTextPaint);
            } else {
                // When today has no total, a fixed label is drawn in the total's place. Other
                // cells without a total leave that line empty.
                if (todayIndex == i) {
                    canvas.drawText("今天", cellCenterX[i], totalTextBaseline, totalTextPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height does not depend on the height spec. topMargin is added after bottomPadding,
        // which leaves that much space below the cell rectangles.
        measuredHeight = topPadding + dateTextMargin + cellHeightTop + spacing + bottomMargin + bottomPadding + topMargin;

        // The cell width must be set before layoutCells, which uses it for every rectangle.
        cellWidth = (viewWidth - 2 * horizontalMargin) / DAY_COUNT - 2 * strokeInset;
        layoutCells();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
    }

    /**
     * Both constructors end here, so the sizes and paints are ready before the first measure or
     * draw.
     */
    public WeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

}
