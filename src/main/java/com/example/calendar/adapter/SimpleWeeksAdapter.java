/*
 * Supplies one WeekView row per week of a displayed month to a list and tracks a selected day that
 * taps change. setCalendars and setDate recompute the displayed month, the week-start day and the
 * first row's start date together, then notifyDataSetChanged has getView draw each row from that
 * start plus seven days per position. A tap reaches onTouch, the WeekView maps its x position to a
 * date, and selectDay copies it into the shared selectedDay, which never moves to a future date.
 * The listener and per-day data are used only when the displayed month equals selectedMonth.
 */
package com.example.calendar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.example.calendar.R;
import com.example.calendar.helper.CalendarFragmentHelper;
import com.example.calendar.view.WeekView;
import com.smart.scan.library.util.CalendarUtils;
import com.smart.scan.library.util.DateUtil;
import com.smart.scan.library.util.ResourceUtils;

import java.util.Calendar;
import java.util.Locale;

public class SimpleWeeksAdapter extends BaseAdapter implements View.OnTouchListener {
    /**
     * Fallback row height, 32 * 4 + 16 = 144; initCalendars replaces it with the dimension
     * resource value.
     */
    private static int DEFAULT_HEIGHT = 32 * 4 + 16;
    private Context context;
    private Bitmap workIcon;
    private Bitmap workIconSelected;
    private Bitmap restIcon;
    private Bitmap restIconSelected;
    private boolean showSelectedBounds;
    private Calendar displayedMonth;
    private Calendar firstWeekStart;
    private int rowHeight = DEFAULT_HEIGHT;
    private int firstDayOfWeek;
    private GestureDetector gestureDetector;
    private OnSelectedDayListener selectedDayListener;
    /**
     * Month index set by setDate; -1 matches no Calendar.MONTH value, so until setDate runs no
     * selection is drawn or reported.
     */
    private int selectedMonth = -1; // Current selected month
    private CalendarFragmentHelper.DataLoader dataLoader;

    public interface OnSelectedDayListener {
        void onSelectedDayChanged(Calendar day);
    }

    public SimpleWeeksAdapter(Context context, Calendar monthCalendar, Calendar selectedCalendar) {
        this.context = context;
        // initCalendars must run first: it builds the gesture detector and sets defaults for
        // selectedDay, displayedMonth and firstDayOfWeek, and setCalendars reuses that field value
        // as its week start.
        initCalendars();
        loadIcons(context);
        setCalendars(monthCalendar, selectedCalendar, firstDayOfWeek);
    }

    private int getWeekViewHeight() {
        return (int) ResourceUtils.getDimensionPixelSize(R.dimen.week_view_height_default);
    }

    private void loadIcons(Context contextParam) {
        // Each bitmap is decoded only while still null; the selected variants decode the same
        // drawables as the plain ones.
        if (workIcon == null) {
            workIcon = BitmapFactory.decodeResource(contextParam.getResources(), R.drawable.jiri_calendar_icon_work);
        }

        if (workIconSelected == null) {
            workIconSelected = BitmapFactory.decodeResource(contextParam.getResources(), R.drawable.jiri_calendar_icon_work);
        }

        if (restIcon == null) {
            restIcon = BitmapFactory.decodeResource(contextParam.getResources(), R.drawable.jiri_calendar_icon_rest);
        }

        if (restIconSelected == null) {
            restIconSelected = BitmapFactory.decodeResource(contextParam.getResources(), R.drawable.jiri_calendar_icon_rest);
        }
    }

    private void initCalendars() {
        gestureDetector = new GestureDetector(context, new WeekGestureListener());

        Calendar today = Calendar.getInstance(Locale.getDefault());
        firstDayOfWeek = today.getFirstDayOfWeek();
        displayedMonth = CalendarUtils.firstDayOfMonth(today.getTimeInMillis());
        // selectedDay starts as a copy of the first day of the current month, and later code only
        // replaces or overwrites it, so it is never null.
        selectedDay = (Calendar) displayedMonth.clone();

        rowHeight = getWeekViewHeight();

        // Calculate first week start day
        firstWeekStart = CalendarUtils.startOfWeekOf(displayedMonth.getTimeInMillis(), firstDayOfWeek);
    }

    private void refreshSelection() {
        updateSelection(null);
    }

    /**
     * With no desired day, the selection goes to today when the displayed month is the current
     * month, otherwise to the 1st of the displayed month; viewing an earlier month selects its
     * 1st.
     */
    private void updateSelection(Calendar desiredDay) {
        if (desiredDay != null) {
            applySelectedDay(desiredDay);

        } else {
            int viewYear = displayedMonth.get(Calendar.YEAR);
            int viewMonth = displayedMonth.get(Calendar.MONTH);
            Calendar today = Calendar.getInstance();
            if (today.get(Calendar.YEAR) == viewYear && today.get(Calendar.MONTH) == viewMonth) {
                applySelectedDay(today);

            } else {
                applySelectedDay(displayedMonth);
            }
        }
    }

    /**
     * Set the displayed month and selected day
     *
     * @param firstDayInMonth  The 1st day of setting month
     * @param month            The setting month
     * @param desiredSelectDay The day to be selected, ignored if not in the setting month
     */
    public void setDate(Calendar firstDayInMonth, int firstDayOfWeek, int month, Calendar desiredSelectDay) {
        selectedMonth = month;

        // If selectedDay is not visible in current calendar, reset desiredSelectDay to null
        if (!CalendarUtils.isSameMonth(firstDayInMonth, desiredSelectDay)) {
            desiredSelectDay = null;
        }

        // A null month, or an unchanged month and week start, only updates the selection; rows are
        // not recomputed or redrawn here.
        if (firstDayInMonth == null
                || (CalendarUtils.isSameDay(firstDayInMonth, displayedMonth) && this.firstDayOfWeek == firstDayOfWeek)) {
            updateSelection(desiredSelectDay);
            return;
        }

        // Update display parameters
        this.firstDayOfWeek = firstDayOfWeek;
        // Normalised to the 1st, so a later call with the same first day hits the early-return
        // check above.
        this.displayedMonth = CalendarUtils.firstDayOfMonth(firstDayInMonth.getTimeInMillis());

        rowHeight = getWeekViewHeight();

        // Calculate first week start day
        firstWeekStart = CalendarUtils.startOfWeekOf(displayedMonth.getTimeInMillis(), this.firstDayOfWeek);

        updateSelection(desiredSelectDay);
        refreshViews();
    }

    /**
     * Returns the selected day.
     */
    public Calendar getSelectedDay() {
        return selectedDay;
    }

    protected void refreshViews() {
        notifyDataSetChanged();
    }

    /**
     * Move to select a day, keeping the time of the current selected day
     */
    protected void selectDay(Calendar selectCalendar) {
        if (selectCalendar == null) {
            return;
        }
        // Only hour, minute and second are copied, and the passed Calendar is changed in place.
        selectCalendar.set(Calendar.HOUR_OF_DAY, selectedDay.get(Calendar.HOUR_OF_DAY));
        selectCalendar.set(Calendar.MINUTE, selectedDay.get(Calendar.MINUTE));
        selectCalendar.set(Calendar.SECOND, selectedDay.get(Calendar.SECOND));

        applySelectedDay(selectCalendar);
        notifyDataSetChanged();
    }

    public void setDataLoader(CalendarFragmentHelper.DataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    /**
     * Set whether the bounds of the selected day are shown
     *
     * @param showSelectedBounds true, show bounds, otherwise false.
     */
    public void setShowSelectedBounds(boolean showSelectedBounds) {
        this.showSelectedBounds = showSelectedBounds;
    }

    public void setOnSelectedDayListener(OnSelectedDayListener listener) {
        selectedDayListener = listener;
    }

    private Calendar selectedDay;

    /**
     * Set the calendar related
     *
     * @param visibleRangeFirstDay The 1st day of current calendar
     * @param selectedDay          The day to be chosen
     * @param firstDayOfWeek       The first day of the week. See {@link Calendar#MONDAY}
     */
    public void setCalendars(Calendar visibleRangeFirstDay, Calendar selectedDay, int firstDayOfWeek) {
        if (visibleRangeFirstDay == null) {
            return;
        }

        this.firstDayOfWeek = firstDayOfWeek;
        if (selectedDay != null) {
            this.selectedDay = (Calendar) selectedDay.clone();
        }

        this.displayedMonth = CalendarUtils.firstDayOfMonth(visibleRangeFirstDay.getTimeInMillis());

        rowHeight = getWeekViewHeight();

        // Calculate first week start day
        firstWeekStart = CalendarUtils.startOfWeekOf(displayedMonth.getTimeInMillis(), this.firstDayOfWeek);

        refreshViews();
    }

    public void applySelectedDay(Calendar clickedDate) {
        // Future dates leave selectedDay and the listener untouched, though selectDay still
        // redraws.
        if (DateUtil.isFutureDate(clickedDate.getTimeInMillis())) {
            return;
        }

        int month = displayedMonth.get(Calendar.MONTH);
        // Only the time of the existing instance changes, so objects already returned by
        // getSelectedDay or passed to the listener see the new day.
        selectedDay.setTimeInMillis(clickedDate.getTimeInMillis());
        if (selectedDayListener != null && month == selectedMonth) {
            selectedDayListener.onSelectedDayChanged(selectedDay);
        }
    }

    @Override
    public int getCount() {
        // Five rows before any month is set; otherwise CalendarUtils.weeksInMonth gives the count
        // for the chosen week start.
        if (displayedMonth == null) {
            return 5;
        }

        return CalendarUtils.weeksInMonth(displayedMonth.getTimeInMillis(), firstDayOfWeek);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekView weekView = null;
        // Recycled rows are cast to WeekView and keep the touch listener set when they were
        // created.
        if (convertView != null) {
            weekView = (WeekView) convertView;

        } else {
            weekView = new WeekView(context);
            weekView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            weekView.setClickable(true);
            weekView.setOnTouchListener(this);
        }

        Calendar time = (Calendar) firstWeekStart.clone();
        // Row n starts 7 * n days after firstWeekStart, so row 2 starts 14 days later.
        time.add(Calendar.DAY_OF_MONTH, position * 7);
        int month = displayedMonth.get(Calendar.MONTH);
        // Rows shown outside selectedMonth get no selected day and no data loader.
        if (selectedMonth != month) {
            weekView.setWeek(time, null, month, null);
        } else {
            weekView.setWeek(time, selectedDay, month, dataLoader);
        }
        weekView.requestLayout();
        return weekView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only events the detector reports as handled select a day; onSingleTapUp is the one
        // callback returning true, so in practice a single tap. Other events return false.
        if (gestureDetector.onTouchEvent(event)) {
            WeekView weekView = (WeekView) v;
            Calendar day = weekView.getDateAt(event.getX());
            // A null date leaves the selection unchanged, but the tap is still consumed.
            if (day != null) {
                selectDay(day);
            }
            return true;
        }

        return false;
    }

    /**
     * Reports single taps as handled; every other callback returns false or does nothing.
     */
    private class WeekGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    }
}
