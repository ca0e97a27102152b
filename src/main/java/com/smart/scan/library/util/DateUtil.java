/*
 * Formats, parses and compares dates and times in the device's default time zone and locale,
 * working with epoch milliseconds, Date, Calendar and pattern strings. Most helpers build a fresh
 * Calendar or SimpleDateFormat on each call and then hand off to a shared core method:
 * formatMillis and formatCalendar end in formatDate, the isToday and isYesterday variants end in
 * the isSameDay overloads, and the string checks parse through parseToMillis first. The month
 * start and end helpers that take a Calendar change that Calendar in place. Failed parsing
 * generally gives an empty string or 0 rather than an exception.
 */
package com.smart.scan.library.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final String FORMAT_YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YMD_HM_SLASH = "yyyy/MM/dd HH:mm";
    public static final String FORMAT_MD_HMS = "MM/dd HH:mm:ss";
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_HMS = "HH:mm:ss";
    public static final String FORMAT_YMD_SLASH = "yyyy/MM/dd";
    public static final String FORMAT_YMD_CN_FULL = "yyyy年MM月dd日";
    public static final String FORMAT_YM = "yyyy.MM";
    public static final String FORMAT_MD_SLASH = "MM/dd";
    public static final String FORMAT_MD_DOT = "MM.dd";
    public static final String FORMAT_HM = "HH:mm";
    public static final String FORMAT_YMD_CN_MD = "yyyy年MM月";//没有日的月份
    public static final String FORMAT_YMD_DOT = "yyyy.MM.dd";

    /**
     * Equals 86,400,000, which fits in an int; the day arithmetic below assumes every day is
     * exactly this long.
     */
    public static final int MILLIS_PER_DAY = 24*3600*1000;
    public static final int MILLIS_PER_HOUR = 3600*1000;
    public static final int MILLIS_PER_MINUTE = 60*1000;
    public static final int MILLIS_PER_SECOND = 1*1000;

    /**
     * 格式化相对时间
     * 在当天，显示如：14:30
     * 不在当天，显示如：2019-11-12
     * @param strDate
     * @return
     */
    public static String formatRelativeDate(String strDate) {
        // Null or empty input gives an empty string before any parsing is tried.
        if (TextUtils.isEmpty(strDate)) {
            return "";
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_YMD_HM);
            Date target = formatter.parse(strDate);
            Date now = new Date();

            // Reformatting with "yyyy-MM-dd HH:mm" always leaves exactly one space, so the split
            // puts the date at index 0 and the time at index 1; for example "2019-11-12 14:30"
            // gives "14:30" when it is today and "2019-11-12" on any other day.
            String formatTarget = formatter.format(target);
            String[] arrAll = formatTarget.split(" ");
            String result = "";
            if (DateUtil.isSameDay(target, now)) {          //today
                result = arrAll[1];
            } else {
                result = arrAll[0];
            }
            return result;
        } catch (Exception e) {
        }
        // A parse failure is swallowed by the catch above and ends here as an empty string.
        return "";
    }

    /**
     * Compares only the year and the day of the year, so a later time today still returns false,
     * while 00:01 tomorrow returns true.
     */
    public static boolean isFutureDate(long date) {
        Calendar c= Calendar.getInstance();
        c.setTimeInMillis(date);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        if (c.get(Calendar.YEAR) > now.get(Calendar.YEAR) ||
                c.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                c.get(Calendar.DAY_OF_YEAR) > now.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * 格式化日期和时间，形如：2019-11-12 14:30:30
     */
    public static String formatDateTime(long millis) {
        return formatMillis(millis, FORMAT_YMD_HMS);
    }

    /**
     * 把毫秒转换成指定格式的string
     *
     * @param timeMillis
     * @param format
     * @return
     */
    public static String formatMillis(long timeMillis, String format) {
        // The millis are shown in the default time zone, because formatDate uses a plain
        // SimpleDateFormat.
        Date date = new Date(timeMillis);
        return formatDate(date, format);
    }

    /**
     * 把Calendar转换成指定格式的string
     *
     * @param calendar
     * @param format
     * @return
     */
    public static String formatCalendar(Calendar calendar, String format) {
        // A null calendar gives an empty string instead of throwing.
        if (calendar == null) {
            return "";
        }
        return formatMillis(calendar.getTimeInMillis(), format);
    }

    /**
     * 格式化花费的时间，参数单位是ms
     */
    public static String formatCostTime(long beginTimeMicroSec, long endTimeMicroSec) {
        long interval;
        // The order of the arguments does not matter, because the interval is always the absolute
        // difference.
        if (beginTimeMicroSec > endTimeMicroSec) {
            interval = beginTimeMicroSec - endTimeMicroSec;
        } else {
            interval = endTimeMicroSec - beginTimeMicroSec;
        }
        // The whole-thousands part and the remainder are shown separately, so an interval of 1500
        // gives 1 and 500.
        return "共耗时：" + interval / 1000 + "秒" + interval % 1000 + "微妙";
    }

    /**
     * 把一个date，转换成format格式
     *
     * @param date
     * @param format
     * @return
     */
    public static String formatDate(Date date, String format) {
        // A new formatter is built on every call, so callers never share the mutable state of a
        // SimpleDateFormat.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }


    /**
     * 获取所在月第一天的millis（时分秒不变）
     *
     * @param timeMillis
     * @return
     */
    public static Long getMonthStartMillis(long timeMillis) {
        // Works on a fresh Calendar, so no object belonging to the caller is changed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return DateUtil.getMonthStartMillis(calendar);
    }

    /**
     * 返回所在月份第一天的millis（时分秒不变）
     * @param calendar
     * @return
     */
    public static Long getMonthStartMillis(Calendar calendar) {
        // A null calendar gives 0 instead of throwing.
        if (calendar == null) {
            return 0L;
        }
        // Only the year, month and day are set, so the time of day stays as it was; the caller's
        // Calendar is changed in place.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取两个时间之间的整天数
     * @param startDate
     * @param endDate
     * @return
     */
    public static int daysBetween(long startDate, long endDate) {
        // The absolute difference is truncated to whole 24-hour blocks, whatever the calendar
        // dates: 36 hours gives 1 and 23 hours gives 0.
        long interval = Math.abs(startDate - endDate);
        return (int)(interval/MILLIS_PER_DAY);
    }

    public static int daysBetween(Date startDay, Date endDay) {
        if (startDay == null || endDay == null){
            return 0;
        }
        try {
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(startDay);//把时间设置为开始日期
            // Moving both dates to local midnight counts calendar days instead, so 23:00 on one
            // day to 01:00 on the next gives 1, where the long overload gives 0.
            calendarStart.set(Calendar.HOUR_OF_DAY, 0);
            calendarStart.set(Calendar.MINUTE, 0);
            calendarStart.set(Calendar.SECOND, 0);
            calendarStart.set(Calendar.MILLISECOND, 0);
            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(endDay);//把时间设置为结束日期
            calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
            calendarEnd.set(Calendar.MINUTE, 0);
            calendarEnd.set(Calendar.SECOND, 0);
            calendarEnd.set(Calendar.MILLISECOND, 0);
            // Adding each date's zone and DST offsets gives its wall-clock midnight, so a 23-hour
            // or 25-hour day across a DST change still comes out as one whole day before
            // truncation.
            return daysBetween(calendarStart.getTimeInMillis() + calendarStart.get(Calendar.ZONE_OFFSET) + calendarStart.get(Calendar.DST_OFFSET),
                    calendarEnd.getTimeInMillis() + calendarEnd.get(Calendar.ZONE_OFFSET) + calendarEnd.get(Calendar.DST_OFFSET));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives 0, the same value as null input, so callers cannot tell the two
            // apart.
            return 0;
        }
    }

    /**
     * 获取millis对应小时
     *
     * @param timeMillis
     * @return
     */
    public static int getHourOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Returns 0 to 23 in the default time zone.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前月份最后一天的millis
     *
     * @param calendar
     * @return
     */
    public static Long getMonthEndMillis(Calendar calendar) {
        if (calendar == null) {
            return 0L;
        }
        // After the day is set to 1, a roll of -1 wraps around inside the same month without
        // changing the month or year, which lands on the month's last day (February 2024 gives the
        // 29th). The time of day is kept, and the caller's Calendar is changed.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当前月份最后一天的millis
     *
     * @param timeMillis
     * @return
     */
    public static Long getMonthEndMillis(long timeMillis) {
        // A fresh Calendar keeps the caller's value unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return DateUtil.getMonthEndMillis(calendar);
    }


    public static long parseToMillis(String date, String format) {
        // Empty input and a ParseException both give 0, which is also the epoch instant.
        if(TextUtils.isEmpty(date)) {
            return 0;
        }

        // The string is read in the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long timestamp = 0;
        try {
            timestamp = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 获取millis当天的起始millis
     */
    public static long getDayStartMillis(long millis) {
        // Sets the time to local midnight with the millisecond field at 1, so the result is
        // midnight plus 1 ms.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取周几的名字，默认形式是中文：星期一，星期日等
     *
     * @param timeStamp
     * @return
     */
    public static String getWeekdayName(long timeStamp) {
        return getWeekdayText(timeStamp, "星期");
    }

    public static long getTodayStartMillis() {
        // Calendar.getInstance starts at the current time, so this gives the same value as
        // getDayStartMillis with the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Maps the DAY_OF_WEEK field to a Chinese day numeral added after the prefix; a null prefix
     * counts as empty, so Monday with a null prefix gives just "一".
     */
    public static String getWeekdayText(long timeMillis, String prefix) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

        if (prefix == null) {
            prefix = "";
        }
        switch (weekDay) {
            case Calendar.SUNDAY:
                return prefix + "日";
            case Calendar.MONDAY:
                return prefix + "一";
            case Calendar.TUESDAY:
                return prefix + "二";
            case Calendar.WEDNESDAY:
                return prefix + "三";
            case Calendar.THURSDAY:
                return prefix + "四";
            case Calendar.FRIDAY:
                return prefix + "五";
            case Calendar.SATURDAY:
                return prefix + "六";
        }
        return "";
    }

    /**
     * 判断传入的两个日期是否是同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Compares the year, then the month, then the day of the month in the default time zone;
        // each check runs only if the one before it matched.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return isSameDate;
    }


    /**
     * 判断传入的两个日历是否是同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // A null argument gives false instead of throwing.
        if(cal1 == null || cal2 == null) {
            return false;
        }
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        // Together, the year and the day of the year pick out one calendar day, each read in that
        // calendar's own time zone.
        if (year1 == year2 && day1 == day2) {
            return true;
        }
        return false;
    }

    /**
     * 判断传入的两个日期(millis)是否是同一天
     */
    public static boolean isSameDay(long date1, long date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(date2);

        return isSameDay(cal1, cal2);
    }


    /**
     * 判断传入的时间是否是今天
     */
    public static boolean isToday(long date) {
        // Goes through the Date overload, which compares the year, the month and the day of the
        // month.
        return DateUtil.isSameDay(new Date(date), new Date(System.currentTimeMillis()));
    }

    /**
     * 判断给定的字符串时间是否是今天
     *
     * @param date
     * @param format
     * @return
     */
    public static boolean isTodayString(String date, String format) {
        // An unparseable string becomes 0 and is then compared as the epoch day.
        return DateUtil.isToday(DateUtil.parseToMillis(date, format));
    }

    /**
     * 判断给定的字符串时间是否是昨天
     */
    public static boolean isYesterdayString(String date, String format) {
        return DateUtil.isYesterday(DateUtil.parseToMillis(date, format));
    }

    /**
     * 判断传入的时间是否是昨天
     */
    public static boolean isYesterday(long date) {
        // Subtracts exactly 24 hours from the current time, then checks whether the given time
        // falls on that calendar day.
        return DateUtil.isSameDay(date, System.currentTimeMillis() - MILLIS_PER_DAY);
    }
}
