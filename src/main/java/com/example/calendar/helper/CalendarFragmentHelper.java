/*
 * Drives a month-paging calendar in which an infinite view pager recycles three list views, each
 * backed by a week adapter, and the helper rebinds them to the current month and its two
 * neighbours whenever the page changes. setViewPager must be called before init, because initViews
 * configures the pager directly. Page changes flow through updateCurrentPage into refreshAll,
 * which rebinds months, resizes the pager to the month's week count and positions a highlight
 * behind the selected day. Day taps either update the selection in place or scroll the pager to
 * another month. The month index, the pager positions and the selected date are state shared by
 * all these paths.
 */
package com.example.calendar.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.calendar.R;
import com.example.calendar.adapter.CalendarPagerAdapter;
import com.example.calendar.adapter.InfinitePagerAdapter;
import com.example.calendar.adapter.SimpleWeeksAdapter;
import com.example.calendar.callback.CalendarFragmentCallBack;
import com.example.calendar.view.CalendarListView;
import com.example.calendar.view.CustomViewPager;
import com.example.calendar.view.InfiniteViewPager;
import com.smart.scan.library.util.CalendarUtils;
import com.smart.scan.library.util.DateUtil;
import com.smart.scan.library.util.DpUtil;
import com.smart.scan.library.util.DeviceUtil;
import com.smart.scan.library.util.ResourceUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarFragmentHelper implements SimpleWeeksAdapter.OnSelectedDayListener,
        CustomViewPager.OnPageChangeListener {

    /**
     * Hook called from onPageSelected with the calendar for the newly shown month index; it is
     * empty here, so a subclass can override it to react to month changes.
     */
    public void onDateSelected(Calendar calendar) {
    }

    /**
     * Handed to every adapter on each rebind; the helper itself never calls it.
     */
    public interface DataLoader {
        double getDayTotal(int day);
    }

    /**
     * Only goToDate and requestViewPagerSize do work here; the other callbacks are empty, so the
     * day-info and highlight calls made by the helper have no visible effect with this
     * implementation.
     */
    private class CalendarFragmentCallBackDefaultImpl implements CalendarFragmentCallBack {


        @Override
        public void goToDate(Calendar cal1, Calendar cal2, boolean animate) {
            if (cal1 == null || cal2 == null) return;
            // Pager positions minus the offset amount count months from today (see
            // updateCurrentPage), so the month distance from today is the target item; a date two
            // months ahead gives item 2.
            int month = CalendarUtils.monthsBetween(cal1.getTimeInMillis(), cal2.getTimeInMillis());
            viewPager.setCurrentItem2(month, animate);
        }

        @Override
        public void refreshDayInfoView(Calendar selectedDate) {

        }

        @Override
        public void requestViewPagerSize(Calendar date) {
            if (date == null) {
                return;
            }
            int newSize = CalendarUtils.weeksInMonth(date.getTimeInMillis(), CalendarUtils.getDefaultWeekStart());
            // The target height is one default week row per week in the month, so a month spanning
            // 6 weeks with 48-unit rows gives 288.
            int height = (int) ResourceUtils.getDimension(context, R.dimen.week_view_height_default) * newSize;
            int realHeight = viewPager.getRealHeight();
            // Before the first real height is set, the measured height is used, so the animation
            // can start from what is on screen.
            if (realHeight <= 0) {
                realHeight = viewPager.getHeight();
            }
            // The height is animated over 100 ms only when a current height is known and differs;
            // otherwise it is set directly, with no animation.
            if (realHeight > 0 && realHeight != height) {
                ValueAnimator va = ValueAnimator.ofInt(realHeight, height).setDuration(100);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        viewPager.setRealHeight(value);
                        viewPager.requestLayout();
                    }
                });
                va.start();
                viewPager.requestLayout();
            } else {
                viewPager.setRealHeight(height);
                viewPager.requestLayout();
            }
        }

        @Override
        public void startBgAnimation(boolean isToDay, float x, float y) {

        }

        @Override
        public void isShowSelectedBounds(boolean enable) {

        }
    }

    private Calendar today;

    private Calendar selectedDate;


    private Context context;


    /**
     * The pager cycles these three views; the slot at realIndex % 3 holds the visible month.
     */
    private ListView[] listViews = new ListView[3];

    private SimpleWeeksAdapter adapters[] = new SimpleWeeksAdapter[3];

    /**
     * month index of the current page
     */
    private int index;

    /**
     * pager position including the infinite offset
     */
    private int pageIndex;

    /**
     * viewer real pager position
     */
    private int realIndex;

    /**
     * month index of the initial date
     */
    private int offsetIndex;

    private int firstDayOfWeek;

    private InfiniteViewPager viewPager;

    /**
     * May be null; it is passed on to the adapters as is.
     */
    private DataLoader dataLoader;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Guards initViews against running twice and keeps loadWeekData idle until the views exist.
     */
    private boolean inited;

    private CalendarFragmentCallBackDefaultImpl callBack = new CalendarFragmentCallBackDefaultImpl();

    public CalendarFragmentHelper(Context context) {
        this.context = context;
    }

    private Calendar getSelectedWeekDate() {
        // Converts the month index, counted from the first supported month, into a calendar.
        return CalendarUtils.addMonthsToMinDate(index);
    }

    private void initDates() {
        firstDayOfWeek = CalendarUtils.getDefaultWeekStart();
        today = Calendar.getInstance();
        selectedDate = Calendar.getInstance();
        // Today's month index; pager positions are measured relative to it.
        offsetIndex = CalendarUtils.monthsFromMinDate(selectedDate);
    }

    private void initViews() {
        if (inited) return;
        inited = true;
        // Through init, today and selectedDate were both just set to now, so this local index is 0
        // and the pager starts on today's month.
        int index = CalendarUtils.monthsBetween(today.getTimeInMillis(), selectedDate
                .getTimeInMillis());
        for (int i = 0; i < listViews.length; i++) {
            CalendarListView v = new CalendarListView(context);
            v.setVerticalScrollBarEnabled(false);
            v.setDivider(null);
            v.setDividerHeight(0);
            v.setSelector(android.R.color.transparent);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(params);
            v.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listViews[i] = v;
            SimpleWeeksAdapter adapter = new SimpleWeeksAdapter(context, today, null);
            adapter.setOnSelectedDayListener(this);
            adapters[i] = adapter;
            listViews[i].setAdapter(adapter);
        }
        this.index = offsetIndex + index;
        CalendarPagerAdapter<?> calendarPagerAdapter = new CalendarPagerAdapter<>(context, listViews);
        viewPager.setAdapterAt(new InfinitePagerAdapter(calendarPagerAdapter), index);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(index);
        // With index 0, pageIndex equals the pager's offset amount, the position that maps back to
        // today's month.
        pageIndex = index + viewPager.getOffsetAmount();
        realIndex = viewPager.getRealPosition(pageIndex);
        loadWeekData();
        if (callBack != null) {
            callBack.requestViewPagerSize(selectedDate);
        }
        // After 350 ms every adapter is told to show selection bounds and redraw.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapters != null) {
                    for (SimpleWeeksAdapter adapter : adapters) {
                        if (adapter != null) {
                            adapter.setShowSelectedBounds(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, 350);
    }

    /**
     * Used when the selection moves within the shown month, so no month rebind is needed.
     */
    private void refreshLayout() {
        refreshDayInfo();
        updateBgAnimation();
    }


    /**
     * Runs after a page change: rebind months, redraw, resize the pager to the new month's rows,
     * then move the highlight.
     */
    private void refreshAll() {
        loadWeekData();
        updateAdapters(null);
        // 按照实际数据行数显示
        callBack.requestViewPagerSize(selectedDate);
        updateBgAnimation();
    }

    /**
     * A null argument only redraws; a non-null date is applied as the selection first.
     */
    private void updateAdapters(Calendar selectedDate) {
        for (SimpleWeeksAdapter adapter : adapters) {
            if (adapter != null) {
                if (selectedDate != null) {
                    adapter.applySelectedDay(selectedDate);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds the months around the current page to the three adapters.
     */
    private void loadWeekData() {
        if (!inited) return;
        Calendar thisCal = getSelectedWeekDate();
        int selMonth = thisCal.get(Calendar.MONTH);
        Calendar lastCal;
        // At the last supported month the next page wraps to the first one, so the slot after the
        // current one gets January 1901 and the slot before gets November 2099.
        if (CalendarUtils.isLastSupportedMonth(thisCal)) { // last page
            lastCal = Calendar.getInstance();
            lastCal.set(2099, Calendar.DECEMBER, 1);
            SimpleWeeksAdapter adapter = adapters[realIndex % adapters.length];
            adapter.setDate(lastCal, firstDayOfWeek, selMonth, selectedDate);
            adapter.setDataLoader(dataLoader);
            lastCal.set(1901, Calendar.JANUARY, 1);
            adapter = adapters[(realIndex + 1) % adapters.length];
            adapter.setDate(lastCal, firstDayOfWeek, selMonth, selectedDate);
            adapter.setDataLoader(dataLoader);
            lastCal.set(2099, Calendar.NOVEMBER, 1);
            adapter = adapters[(realIndex + 2) % adapters.length];
            adapter.setDate(lastCal, firstDayOfWeek, selMonth, selectedDate);
            adapter.setDataLoader(dataLoader);
        } else if (CalendarUtils.isFirstSupportedMonth(thisCal)) { // first page
            lastCal = Calendar.getInstance();
            lastCal.set(1901, Calendar.JANUARY, 1);
            SimpleWeeksAdapter adapter = adapters[realIndex % adapters.length];
            adapter.setDate(lastCal, firstDayOfWeek, selMonth, selectedDate);
            adapter.setDataLoader(dataLoader);
            lastCal.set(1901, Calendar.FEBRUARY, 1);
            adapter = adapters[(realIndex + 1) % adapters.length];
            adapter.setDate(lastCal, firstDayOfWeek, selMonth, selectedDate);
            adapter.setDataLoader(dataLoader);
            lastCal.set(2099, Calendar.DECEMBER, 1);
            adapter = adapters[(realIndex + 2) % adapters.length];
            adapter.setDate(lastCal, firstDayOfWeek, selMonth, selectedDate);
            adapter.setDataLoader(dataLoader);
        } else { // normal page
            // Slots realIndex, +1 and +2 get months index, index+1 and index-1; with three slots,
            // (realIndex + 2) % 3 is the slot to the left. For realIndex 4, slots 1, 2 and 0 get
            // index, index+1 and index-1.
            for (int i = 0; i < adapters.length; i++) {
                int adi = (realIndex + i) % adapters.length;
                int j = index + i;
                if (i == adapters.length - 1) {
                    // the last adapter holds the previous month
                    j = index - 1;
                }
                SimpleWeeksAdapter adapter = adapters[adi];
                if (adapter != null) {
                    Calendar cal = CalendarUtils.addMonthsToMinDate(j);
                    adapter.setDate(cal, firstDayOfWeek, selMonth, selectedDate);
                    adapter.setDataLoader(dataLoader);
                }
            }
        }

    }

    /**
     * update bg anim
     */
    private void updateBgAnimation() {
        Resources resources = context.getResources();
        int padding = resources.getDimensionPixelOffset(R.dimen.month_week_view_padding);
        int width = resources.getDimensionPixelSize(R.dimen.calendar_main_anim_view_width_size);
        int height = resources.getDimensionPixelSize(R.dimen.calendar_main_anim_view_size);
        int weekHeight = (int) ResourceUtils.getDimension(R.dimen.week_view_height_default);
        int weekOfMonth = selectedDate.get(Calendar.WEEK_OF_MONTH);
        int dayOfWeek = selectedDate.get(Calendar.DAY_OF_WEEK);
        int screenWidth = DeviceUtil.getScreenWidth(context);
        // Centres the highlight on the selected day's cell. With screenWidth 1080 and padding 20,
        // each day column is (1080 - 40) / 7, about 148.6, so a DAY_OF_WEEK of 3 puts the cell's
        // left edge at about 297.1.
        float weekViewDayWith = (screenWidth - padding * 2) / 7f;
        float dayOfWeekX = (dayOfWeek - 1) * weekViewDayWith;
        float startX = dayOfWeekX + padding + weekViewDayWith / 2 - width / 2f;
        // Vertically the highlight sits at the middle of the selected day's week row, raised by
        // half its own height, moved down 2 dp and up by the padding.
        float startY = (weekOfMonth - 1) * weekHeight + weekHeight / 2f - height / 2f + DpUtil.dp2px(context, 2f) - padding;
        boolean isToDay = DateUtil.isSameDay(selectedDate, today);
        callBack.startBgAnimation(isToDay, startX, startY);
    }

    private void updateCurrentPage(int position) {
        pageIndex = position;
        realIndex = viewPager.getRealPosition(position);
        // Turns a pager position back into a month index and wraps it into range; if position
        // minus offset is -3 and offsetIndex is 2, the remainder is -1 and becomes monthCount - 1,
        // the last supported month.
        int weekOffset = ((position - viewPager.getOffsetAmount()) + offsetIndex) % CalendarUtils.getMonthCount();
        index = weekOffset;
        if (index < 0) {
            index = index + CalendarUtils.getMonthCount();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Indices must be updated before refreshAll, because loadWeekData reads index and
        // realIndex.
        updateCurrentPage(position);
        refreshAll();
        onDateSelected(getSelectedWeekDate());
    }

    @Override
    public void onSelectedDayChanged(Calendar newDay) {
        // Within the shown month only the selection changes; otherwise the pager has to move.
        if (CalendarUtils.isSameMonth(getSelectedWeekDate(),
                newDay)) {
            selectedDate = newDay;
            refreshLayout();
        } else {
            goToDate(newDay, true);
        }
    }

    public void goToDate(Calendar newDay, boolean smoothScroll) {
        if (newDay == null) return;
        if (CalendarUtils.isSameMonth(
                newDay, getSelectedWeekDate())) {
            // Same month: the selection is pushed to the adapters and redrawn without any paging.
            selectedDate = newDay;
            updateAdapters(newDay);
            refreshLayout();
        } else if (CalendarUtils.isInSupportedRange(newDay)) {
            // The selection is stored before scrolling, so the rebind triggered by the following
            // page change already uses the new date.
            selectedDate = newDay;
            callBack.goToDate(today, selectedDate, smoothScroll);
        } else {
            // Out-of-range dates leave the selection and page unchanged and only show a message
            // naming the 1901 to 2099 range.
            Toast.makeText(context, context.getString(R.string.jiri_calendar__query_date_out_of_range,
                    1901, 2099), Toast.LENGTH_SHORT).show();
        }

    }

    public void init() {
        // initDates must run first, because initViews reads today, selectedDate and offsetIndex.
        initDates();
        initViews();
    }

    public void goToDate(Date date, boolean smoothScroll) {
        // Converts the date in the default time zone and delegates to the Calendar overload.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        goToDate(calendar, smoothScroll);
    }

    /**
     * Redraws all three adapters without rebinding months, for example after the data behind the
     * loader changes.
     */
    public void notifyAdapters() {
        if (adapters != null) {
            for (BaseAdapter adapter : adapters) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void refreshDayInfo() {
        callBack.refreshDayInfoView(selectedDate);
    }


    public void setDataLoader(DataLoader dataLoader) {
        // Adapters receive the new loader only on the next loadWeekData.
        this.dataLoader = dataLoader;
    }

    public void setViewPager(InfiniteViewPager viewPager) {
        this.viewPager = viewPager;
    }

}
