/*
 * Static date helpers built on java.util.Calendar for a calendar bounded to the years 1901 to
 * 2099. They move a date to the start or end of its week, month or year; count days, months and
 * grid weeks; compare and format dates; map month indices to and from the fixed minimum month; and
 * include a URL-scheme check. Each helper that returns a Calendar either clones its input or
 * builds a new instance with Calendar.getInstance, so callers' objects are never changed, and the
 * result keeps the time of day it started from. Two static blocks set up the state: the first
 * builds the private minimum month and month count, the second the public MIN_DATE and MAX_DATE
 * bounds.
 */
package com.smart.scan.library.util;

import java.util.Calendar;

/**
 * 日历工具类 - 提供日期操作工具方法
 * <p>
 * 提供日历操作相关的工具方法，包括日期比较、计算月份、周起始日期、格式化等功能
 */
public class CalendarUtils {
    /**
     * 最小年份 (1901)
     */
    public static final int MIN_YEAR = 1901;
    /**
     * 最大年份 (2099)
     */
    public static final int MAX_YEAR = 2099;
    /**
     * 最小日历日期 (1901-01-01)
     */
    private static final Calendar minCalendar;
    /**
     * 总月份数 (从1901年1月到2099年12月)
     */
    private static final int monthCount;

    static {
        // 初始化最小日期为1901年1月1日
        minCalendar = Calendar.getInstance();
        // Only year, month and day are set, so the clock time from class loading stays in place.
        // The month counts below read only YEAR and MONTH, but results from addMonthsToMinDate
        // carry that time of day.
        minCalendar.set(MIN_YEAR, Calendar.JANUARY, 1);

        // 初始化最大日期为2099年12月1日
        Calendar maxCalendar = Calendar.getInstance();
        // countMonths gives (2099 - 1901) * 12 + 11 - 0 = 2387 for these two ends, so monthCount
        // becomes 2388 and counts both January 1901 and December 2099.
        maxCalendar.set(MAX_YEAR, Calendar.DECEMBER, 1);

        // 计算总月份数
        monthCount = CalendarUtils.countMonths(minCalendar, maxCalendar) + 1;
    }

    /**
     * 数字常量0
     */
    public static final int ZERO = 0;

    /*周日是1,周一是2,周二是3...周六是7,在国外,周日是一周的开始*/
    public final static int SUNDAY = Calendar.SUNDAY;
    /*周日是1,周一是2,周二是3...周六是7,在国内，习惯周一是一周的开始*/
    public final static int MONDAY = Calendar.MONDAY;
    /**
     * Shared, mutable bounds read by isInSupportedRange. Static initializers run in textual order,
     * so the later static block fills them before class setup ends. Changing these objects changes
     * the range for every caller.
     */
    public static final Calendar MIN_DATE = Calendar.getInstance();
    public static final Calendar MAX_DATE = Calendar.getInstance();
    /**
     * Each row is one style, picked by the style argument of weekdayNameOf: full name, short name,
     * single character. The columns run from Sunday to Saturday.
     */
    private static final String[][] WEEKDAY_NAMES = {
            {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"},
            {"周日", "周一", "周二", "周三", "周四", "周五", "周六"},
            {"日", "一", "二", "三", "四", "五", "六"}
    };

    static {
        // Calendar months are zero-based, so 0 is January and 11 is December; the range runs from
        // the first second of 1901 to the last second of 2099.
        MIN_DATE.set(1901, 0, 1, 0, 0, 0);
        MAX_DATE.set(2099, 11, 31, 23, 59, 59);
        // set() keeps the milliseconds of the moment the class loaded; clear them so both ends hold.
        MIN_DATE.set(Calendar.MILLISECOND, 0);
        MAX_DATE.set(Calendar.MILLISECOND, 999);
    }

    /**
     * 获取当月第一天的日期
     *
     * @param date 需要处理的日期
     * @return 返回当月第一天的日期，具体为年、月相同的日期并将day设置为1
     */
    public static Calendar firstDayOfMonth(Calendar date) {
        // Goes through epoch milliseconds, so the result is a new Calendar in the default time
        // zone and locale, not a clone of date; the time of day is kept and only the day becomes
        // 1.
        return firstDayOfMonth(date.getTimeInMillis());
    }

    /**
     * 清除日期的时间部分
     * <p>
     * 将日期的时、分、秒、毫秒设置为0
     *
     * @param calendar 需要清除时间的Calendar对象
     */
    private static void clearTimeOfDay(Calendar calendar) {
        // Uses HOUR_OF_DAY so afternoon times also go to midnight; isAfterToday relies on this to
        // compare dates only.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 判断日期是否在支持的范围内
     * <p>检查日期是否在 {@link #MIN_DATE} 到 {@link #MAX_DATE} 之间</p>
     *
     * @param date 需要判断的日期
     * @return 如果日期在支持的范围内返回true，否则返回false
     */
    public static boolean isInSupportedRange(Calendar date) {
        // before and after compare instants, so both bounds are inclusive: a date equal to
        // MIN_DATE or MAX_DATE returns true.
        if (date == null) return false;
        if (date.before(MIN_DATE)) {
            return false;
        }
        if (date.after(MAX_DATE)) {
            return false;
        }
        return true;
    }

    /**
     * 获取总月份数
     * <p>返回从 {@link #MIN_YEAR} 到 {@link #MAX_YEAR} 之间的月份总数</p>
     *
     * @return 月份总数
     */
    public static int getMonthCount() {
        return monthCount;
    }

    /**
     * 格式化日期为 YYYY-MM-DD 格式
     *
     * @param calendar 需要格式化的日期
     * @return 格式化后的日期字符串
     */
    public static String formatDate(Calendar calendar) {
        // A null Calendar gives an empty string rather than an exception.
        if (calendar == null) {
            return "";
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The three branches zero-pad whichever of month and day is below 10, so month 3 and day 5
        // print as 03 and 05; the year is printed without padding.
        if (month >= 10 && day < 10) {
            return year + "-" + month + "-" + "0" + day;
        }
        if (month < 10 && day >= 10) {
            return year + "-" + "0" + month + "-" + day;
        }
        if (month < 10 && day < 10) {
            return year + "-" + "0" + month + "-" + "0" + day;
        }
        return year + "-" + month + "-" + day;
    }

    /**
     * 计算从最小日期到指定日期的月份差
     *
     * @param maxCalendar 目标日期
     * @return 月份差
     */
    public static int monthsFromMinDate(Calendar maxCalendar) {
        // Gives the zero-based month index counted from January 1901, the inverse of
        // addMonthsToMinDate. A null argument yields 0 through countMonths, and months before 1901
        // give negative values.
        return countMonths(minCalendar, maxCalendar);
    }

    /**
     * 在最小日期基础上添加指定月数
     *
     * @param month 要添加的月数
     * @return 添加后的日期
     */
    public static Calendar addMonthsToMinDate(int month) {
        // The clone leaves the shared minCalendar unchanged, and the result stays on day 1. For
        // example, month = 2387 lands on December 2099, the last index below getMonthCount.
        Calendar newCalendar = (Calendar) minCalendar.clone();
        newCalendar.add(Calendar.MONTH, month);
        return newCalendar;
    }

    /**
     * 计算两个时间戳之间的天数差
     *
     * @param start 开始时间戳
     * @param end   结束时间戳
     * @return 天数差
     */
    public static long daysBetween(long start, long end) {
        // Both ends are moved to local midnight so the time of day cannot change the count; the
        // result is negative when end is earlier than start.
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(start);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(end);
        endCal.set(Calendar.HOUR_OF_DAY, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.MILLISECOND, 0);

        // Rounding instead of truncating means a midnight-to-midnight gap slightly off a whole
        // multiple of DateUtil.MILLIS_PER_DAY still counts as that multiple.
        return Math.round((endCal.getTimeInMillis() - startCal.getTimeInMillis()) / (double) DateUtil.MILLIS_PER_DAY);
    }

    /**
     * 获取指定时间戳所在月份的第一天
     *
     * @param dateMillis 时间戳
     * @return 月份第一天的Calendar对象
     */
    public static Calendar firstDayOfMonth(long dateMillis) {
        // Only the day field changes, so the hour, minute and second of dateMillis are kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * 获取下一个月的起始日期
     *
     * @param date 当前日期
     * @return 下个月1号的日期
     */
    public static Calendar nextMonthStart(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        // The day is set to 1 before the month is added, so a date on the 31st cannot be clamped
        // and still moves forward exactly one month.
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        newCalendar.add(Calendar.MONTH, 1);
        return newCalendar;
    }

    /**
     * 获取上一个月的起始日期
     *
     * @param date 当前日期
     * @return 上个月1号的日期
     */
    public static Calendar previousMonthStart(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        // Here the month is subtracted first. If the day gets clamped, for example the 31st of a
        // March becoming the last day of February, setting day 1 afterwards still lands on the
        // first of February.
        newCalendar.add(Calendar.MONTH, -1);
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        return newCalendar;
    }

    /**
     * Returns Sunday, but the next and previous week helpers below align to Monday-started weeks
     * whatever this returns.
     */
    public static int getDefaultWeekStart() {
        return CalendarUtils.SUNDAY;
    }

    /**
     * 获取下一个周的起始日期
     *
     * @param date 当前日期
     * @return 下周的起始日期
     */
    public static Calendar nextWeekStart(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.add(Calendar.DAY_OF_MONTH, 7);
        // Moves forward seven days, then back to the Monday that starts that week.
        return getWeekStart(newCalendar, MONDAY);
    }

    /**
     * 获取指定日期所在周的起始日期
     *
     * @param date      当前日期
     * @param weekStart 一周的起始天
     * @return 所在周的起始日期
     */
    public static Calendar getWeekStart(Calendar date, int weekStart) {
        // Setting firstDayOfWeek first decides which week the date belongs to, and setting
        // DAY_OF_WEEK then moves the date within that week. With MONDAY, a Sunday moves back six
        // days to the Monday before it; with SUNDAY it stays where it is. The time of day is kept.
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.setFirstDayOfWeek(weekStart);
        newCalendar.set(Calendar.DAY_OF_WEEK, weekStart);
        return newCalendar;
    }

    /**
     * 获取上一个周的起始日期
     *
     * @param date 当前日期
     * @return 上一周的起始日期
     */
    public static Calendar previousWeekStart(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.add(Calendar.DAY_OF_MONTH, -7);
        // The mirror of nextWeekStart: seven days back, then to the Monday of that week.
        return getWeekStart(newCalendar, MONDAY);
    }

    public static Calendar startOfYear(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        newCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        return newCalendar;
    }

    /**
     * Gives January 1 of the year before date's year, with the time of day kept.
     */
    public static Calendar previousYearStart(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        newCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        newCalendar.add(Calendar.YEAR, -1);
        return newCalendar;
    }

    /**
     * Gives January 1 of the year after date's year, with the time of day kept.
     */
    public static Calendar nextYearStart(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        newCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        newCalendar.add(Calendar.YEAR, +1);
        return newCalendar;
    }

    /**
     * 获取指定时间戳所在月份的最后一天
     *
     * @param dateMillis 时间戳
     * @return 月份最后一天的Calendar对象
     */
    public static Calendar lastDayOfMonth(long dateMillis) {
        // Worked for a February in a leap year: day 1 plus one month gives March 1, and minus one
        // day gives February 29.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);//下个月减一为本月最后一天
        return calendar;
    }

    /**
     * 获取下个周的最后一天
     */
    public static Calendar nextWeekEnd(Calendar date) {
        // Moves forward seven days, then to the Sunday that ends that Monday-started week.
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.add(Calendar.DAY_OF_MONTH, 7);
        return getWeekEnd(newCalendar, MONDAY);
    }

    /**
     * 获取下个月的最后一天
     *
     * @param date 当前日期
     * @return 下个月最后一天的日期
     */
    public static Calendar nextMonthEnd(Calendar date) {
        // Day 1, plus two months, minus one day gives the last day of the month after date's
        // month.
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        newCalendar.add(Calendar.MONTH, 2);
        newCalendar.add(Calendar.DAY_OF_MONTH, -1);
        return newCalendar;
    }

    /**
     * 获取月最后一天
     *
     * @param date the date of month start
     * @return the last day of this month
     */
    public static Calendar getMonthEnd(Calendar date) {
        // Goes through milliseconds, so, as with firstDayOfMonth(Calendar), the result uses the
        // default time zone.
        return lastDayOfMonth(date.getTimeInMillis());
    }

    /**
     * Day 1 of date's month minus one day gives the last day of the month before; this also works
     * across a year boundary.
     */
    public static Calendar lastDayOfPreviousMonth(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        newCalendar.add(Calendar.DAY_OF_MONTH, -1);
        return newCalendar;
    }

    /**
     * 获得某个周的终点
     */
    public static Calendar getWeekEnd(Calendar date, int weekStart) {
        // The start of the week plus six days; the time of day is kept.
        Calendar start = getWeekStart(date, weekStart);
        start.add(Calendar.DAY_OF_MONTH, 6);
        return start;
    }


    /**
     * January 1 of the following year minus one day gives December 31 of date's year.
     */
    public static Calendar endOfYear(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        newCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        newCalendar.add(Calendar.YEAR, +1);
        newCalendar.add(Calendar.DAY_OF_MONTH, -1);
        return newCalendar;
    }

    /**
     * Moves back seven days, then to the Sunday that ends that Monday-started week.
     */
    public static Calendar previousWeekEnd(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.add(Calendar.DAY_OF_MONTH, -7);
        return getWeekEnd(newCalendar, MONDAY);
    }

    /**
     * Two years forward from January 1, then back one day, gives December 31 of the following
     * year.
     */
    public static Calendar endOfNextYear(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        newCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        newCalendar.add(Calendar.YEAR, +2);
        newCalendar.add(Calendar.DAY_OF_MONTH, -1);
        return newCalendar;
    }

    /**
     * 获取两个时间戳之间的月份差
     *
     * @param start 开始时间戳
     * @param end   结束时间戳
     * @return 月份差
     */
    public static int monthsBetween(long start, long end) {
        // Only year and month count, so the day within each month is ignored. For example, from a
        // November to the next February gives 1 * 12 + 1 - 10 = 3; the result is negative when end
        // is earlier.
        Calendar startCalendar = firstDayOfMonth(start);
        Calendar endCalendar = firstDayOfMonth(end);
        int yearDiff = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
        return yearDiff * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
    }

    /**
     * January 1 minus one day gives December 31 of the previous year.
     */
    public static Calendar endOfPreviousYear(Calendar date) {
        Calendar newCalendar = (Calendar) date.clone();
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);
        newCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        newCalendar.add(Calendar.DAY_OF_MONTH, -1);
        return newCalendar;
    }

    /**
     * 计算两个月份之间的差值
     *
     * @param startCalendar 开始月份
     * @param endCalendar   结束月份
     * @return 月份差
     */
    private static int countMonths(Calendar startCalendar, Calendar endCalendar) {
        // A null on either side yields 0 instead of throwing.
        if (startCalendar == null || endCalendar == null) {
            return 0;
        }
        return (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR))
                * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
    }

    /**
     * 计算指定月份的周数
     *
     * @param month     月份时间戳
     * @param weekStart 一周的起始天
     * @return 周数
     */
    public static int weeksInMonth(long month, int weekStart) {
        // Counts how many rows the month needs in a seven-column grid: a partial first week, then
        // the full weeks, then a partial last week. Any weekStart other than MONDAY or SATURDAY is
        // treated as Sunday.
        Calendar calendar = firstDayOfMonth(month);
        int currentMonthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 第一周中属于本月的天数
        int firstWeekDays = 8 - calendar.get(Calendar.DAY_OF_WEEK);
        // The Sunday-based count is shifted by one for a Monday or Saturday start. The modulo
        // turns a full first week of 7 into 0, so that week is counted among the full weeks
        // instead; a month starting on a Monday with a Monday start gives 6 + 1 = 7, then 0.
        if (weekStart == MONDAY) {
            firstWeekDays++;
            firstWeekDays %= 7;
        } else if (weekStart == Calendar.SATURDAY) {
            firstWeekDays--;
            firstWeekDays %= 7;
        }
        // Worked for a 31-day month whose day 1 is a Wednesday, with weeks starting Sunday:
        // firstWeekDays = 8 - 4 = 4 and remainingDays = 27, so the result is 1 + 3 + 1 = 5 weeks.
        int remainingDays = currentMonthDays - firstWeekDays;
        return (firstWeekDays > 0 ? 1 : 0) + remainingDays / 7 + (remainingDays % 7 > 0 ? 1 : 0);
    }

    /**
     * Fields are read in each Calendar's own time zone, so two calendars holding the same instant
     * in different zones can compare unequal.
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        return calendar1 != null && calendar2 != null
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameMonth(Calendar calendar1, Calendar calendar2) {
        return calendar1 != null && calendar2 != null
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    /**
     * 获取包含指定时间戳所在月份第一天的周的起始天
     *
     * @param dateMillis 时间戳
     * @param weekStart  一周的起始天
     * @return 周起始天的Calendar对象
     */
    public static Calendar startOfWeekOf(long dateMillis, int weekStart) {
        // Finds the first cell of a month grid: the week-start day on or before day 1 of the month
        // that holds dateMillis.
        Calendar calendar = firstDayOfMonth(dateMillis);
        int currentDayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        // offset is the signed distance in days from day 1 to the week start. A Saturday start
        // uses 0 because Calendar.SATURDAY (7) equals 0 modulo 7.
        int offset = SUNDAY - currentDayIndex;
        if (weekStart == CalendarUtils.MONDAY) {
            offset = MONDAY - currentDayIndex;
        } else if (weekStart == Calendar.SATURDAY) {
            offset = -currentDayIndex;
        }
        // Normalizes offset into the range -6 to 0, so the date only ever moves back or stays put.
        // With a Monday start and day 1 on a Sunday, 2 - 1 = 1 becomes -6, six days back to the
        // Monday; with a Saturday start and day 1 on a Saturday, -7 becomes 0.
        offset = offset > 0 ? offset - 7 : (offset <= -7 ? offset + 7 : offset);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar;
    }

    /**
     * 格式化日期时间为 YYYY-M-D H:M SEC 星期 格式
     *
     * @param calendar 需要格式化的日期时间
     * @return 格式化后的日期时间字符串
     */
    public static String formatDateTime(Calendar calendar) {
        // Null gives an empty string. No field is zero-padded, minutes and seconds are separated
        // by a space, and the full weekday name comes last.
        if (calendar == null) return "";
        return calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + " "
                + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                + calendar.get(Calendar.MINUTE) + " "
                + calendar.get(Calendar.SECOND) + " "
                + getWeekdayName(calendar);
    }

    /**
     * 根据年月日生成日期键值
     * <p>将年月日转换为键值（1YYYYMMDD）</p>
     *
     * @param year  年份
     * @param month 月份
     * @param day   日期
     * @return 日期键值
     */
    public static int toDateKey(int year, int month, int day) {
        // month is used as given, so a zero-based Calendar.MONTH value stays zero-based in the
        // key. The leading 100000000 keeps keys for four-digit years at nine digits; for example,
        // year Y, month 12, day 31 gives 100000000 + Y * 10000 + 1231.
        return 100000000
                + year * 10000
                + month * 100
                + day;
    }

    /**
     * 格式化星期几名称
     * <p>根据Calendar.DAY_OF_WEEK返回对应的星期名称</p>
     *
     * @param dayOfWeek Calendar.DAY_OF_WEEK常量值
     * @param style     0: 星期日, 1: 周日, 2: 日
     * @return 星期名称
     */
    private static String weekdayNameOf(int dayOfWeek, int style) {
        // A style outside 0 to 2 falls back to the full-name row, and an unknown dayOfWeek yields
        // an empty string.
        if (style < 0 || style > 2) style = 0;
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return WEEKDAY_NAMES[style][0];
            case Calendar.MONDAY:
                return WEEKDAY_NAMES[style][1];
            case Calendar.TUESDAY:
                return WEEKDAY_NAMES[style][2];
            case Calendar.WEDNESDAY:
                return WEEKDAY_NAMES[style][3];
            case Calendar.THURSDAY:
                return WEEKDAY_NAMES[style][4];
            case Calendar.FRIDAY:
                return WEEKDAY_NAMES[style][5];
            case Calendar.SATURDAY:
                return WEEKDAY_NAMES[style][6];
            default:
                return "";
        }
    }

    /**
     * 获取日期对应的星期几名称 (带"星期"前缀)
     *
     * @return 星期名称
     */
    public static String getWeekdayName(Calendar date) {
        // Always uses the full form from the first row of WEEKDAY_NAMES; null gives an empty
        // string.
        if (date == null) return "";
        return weekdayNameOf(date.get(Calendar.DAY_OF_WEEK), 0);
    }

    /**
     * 判断是否为日历的最后一个支持月份
     * <p>判断指定月份是否为支持范围内的最后一个月份（2099年12月）</p>
     *
     * @param month 需要判断的月份
     * @return 如果是最后一个月份则返回true，否则返回false
     */
    public static boolean isLastSupportedMonth(Calendar month) {
        if (month == null) return false;
        // Compares only year and month, so any day or time within December 2099 matches.
        int currentYear = month.get(Calendar.YEAR);
        int currentMonth = month.get(Calendar.MONTH);
        return MAX_YEAR == currentYear && currentMonth == Calendar.DECEMBER;
    }

    /**
     * 判断传入的日期是否在当前日期之后（忽略时间部分）
     * <p>通过比较日期的年月日来判断，忽略时分秒</p>
     *
     * @param calendar 需要判断的日期
     * @return 如果指定日期在今天之后返回true，否则返回false
     */
    public static boolean isAfterToday(Calendar calendar) {
        // The clone means clearing the time never changes the caller's Calendar; a null argument
        // throws. The test is strictly after, so a date falling today returns false.
        Calendar date = (Calendar) calendar.clone();
        Calendar today = Calendar.getInstance();
        // 清除时间部分，只保留年月日（忽略时分秒）
        clearTimeOfDay(today);
        clearTimeOfDay(date);
        return date.after(today);
    }

    /**
     * 判断是否为日历的第一个支持月份
     * <p>判断指定月份是否为支持范围内的第一个月份（1901年1月）</p>
     *
     * @param month 需要判断的月份
     * @return 如果是第一个月份则返回true，否则返回false
     */
    public static boolean isFirstSupportedMonth(Calendar month) {
        if (month == null) return false;
        // Compares only year and month, so any day or time within January 1901 matches.
        int currentYear = month.get(Calendar.YEAR);
        int currentMonth = month.get(Calendar.MONTH);
        return MIN_YEAR == currentYear && currentMonth == Calendar.JANUARY;
    }

    /**
     * 判断是否为HTTP URL
     *
     * @param url 需要检查的URL字符串
     * @return 如果是HTTP或HTTPS URL则返回true，否则返回false
     */
    public static boolean isHttpUrl(String url) {
        // Checks only the scheme prefix, and case-sensitively, so "HTTP:" or a leading space makes
        // it return false.
        return url != null && (url.startsWith("http:") || url.startsWith("https:"));
    }

    /**
     * 判断两个日期是否为同一天（基于毫秒时间戳）
     * <p>比较两个时间戳对应的年、月、日是否相同</p>
     *
     * @param date1 第一个日期的毫秒时间戳
     * @param date2 第二个日期的毫秒时间戳
     * @return 如果两个日期是同一天返回true，否则返回false
     */
    public static boolean isSameDayMillis(long date1, long date2) {
        // Both instants are read in the default time zone, so the answer can change when the
        // device's zone changes.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 根据一周的起始天判断给定的星期索引是否为一周的最后一天
     *
     * @param dateKeyDayOfWeek 需要检查的星期索引
     * @param dateKeyWeekStart 一周的起始天（Calendar.DAY_OF_WEEK）
     * @return 如果是周的最后一天返回true，否则返回false
     */
    public static boolean isLastDayOfWeek(int dateKeyDayOfWeek, int dateKeyWeekStart) {
        // Only Sunday, Monday and Saturday week starts can match; any other dateKeyWeekStart
        // returns false.
        return (dateKeyWeekStart == Calendar.SUNDAY && dateKeyDayOfWeek == 6) ||
                (dateKeyWeekStart == Calendar.MONDAY && dateKeyDayOfWeek == 5) ||
                (dateKeyWeekStart == Calendar.SATURDAY && dateKeyDayOfWeek == 0);
    }

    /**
     * 根据一周的起始天判断给定的星期索引是否为一周的第一天
     *
     * @param dateKeyDayOfWeek 需要检查的星期索引
     * @param dateKeyWeekStart 一周的起始天（Calendar.DAY_OF_WEEK）
     * @return 如果是周的第一天返回true，否则返回false
     */
    public static boolean isFirstDayOfWeek(int dateKeyDayOfWeek, int dateKeyWeekStart) {
        // As in isLastDayOfWeek, any week start other than Sunday, Monday or Saturday returns
        // false.
        return (dateKeyWeekStart == Calendar.SUNDAY && dateKeyDayOfWeek == 0) ||
                (dateKeyWeekStart == Calendar.MONDAY && dateKeyDayOfWeek == 6) ||
                (dateKeyWeekStart == Calendar.SATURDAY && dateKeyDayOfWeek == 1);
    }
}
