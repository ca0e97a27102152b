/*
 * Declares callbacks that calendar code uses to ask its host to refresh day details, jump to a
 * month with a day selected, animate or outline the selection, and resize the pager for a selected
 * day.
 */
package com.example.calendar.callback;

import java.util.Calendar;

public interface CalendarFragmentCallBack {
    /**
     * 刷新日期相关信息
     */
    void refreshDayInfoView(Calendar calendar);

    /**
     * 跳转到某一个月
     */
    void goToDate(Calendar calendarToShow, Calendar calendarToSelect, boolean isRepeat);


    /**
     * 选中天数动画
     */
    void startBgAnimation(boolean isCollapsed, float startVal, float endVal);

    /**
     * 是否显示选中边框
     */
    void isShowSelectedBounds(boolean isShow);

    /**
     * 调整calendarPage大小
     */
    void requestViewPagerSize(Calendar selectedDay);
}
