/*
 * Schedules and cancels a broadcast alarm to AlarmReceiver for an AlarmTime, using its request
 * code to identify the PendingIntent. setAlarm cancels any earlier alarm with that code, works out
 * the next occurrence of the hour and minute, and sets a one-shot exact wakeup alarm. cancelAlarm
 * builds a matching PendingIntent to cancel that alarm.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.book.keep.remind.alarm.AlarmReceiver;
import com.smart.scan.library.util.DataLog;

import java.util.Calendar;

public class AlarmScheduler {

    public static final String TAG = "AlarmUtil";

    /**
     * Extra key under which setAlarm passes the request code to AlarmReceiver.
     */
    public static final String EXTRA_CLOCK_ID = "clock_id";

    public static void cancelAlarm(Context context, AlarmTime data) {
        // data must be non-null; an hour or minute out of range makes both methods return without
        // touching AlarmManager.
        if (context == null || !data.isValid()) {
            return;
        }
        //获取闹钟管理器
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //设置闹钟执行的意图
        // Same broadcast PendingIntent as setAlarm, so this cancels the alarm it set.
        Intent i = new Intent(context, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, data.getRequestCode(), i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        am.cancel(pi);
    }

    public static void setAlarm(Context context, AlarmTime data) {
        if (context == null || !data.isValid()) {
            return;
        }
        // 获取闹钟服务
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 创建一个 Intent 来启动 AlarmReceiver
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_CLOCK_ID, data.getRequestCode());
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent for this request code carry the new
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, data.getRequestCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Drops any alarm already set with this request code before the new time is set.
        am.cancel(pendingIntent);

        // 设置闹钟的时间
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, data.getHour()); // 设置小时
        calendar.set(Calendar.MINUTE, data.getMinute());        // 设置分钟
        calendar.set(Calendar.SECOND, 0);   // 设置秒
        calendar.set(Calendar.MILLISECOND, 0); // 设置毫秒

        // 确保时间在当前时间之后
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1); // 如果时间已过，设置为明天
        }

        // Any exception, such as a SecurityException when exact alarms are not permitted, is only
        // printed; since the old alarm was already cancelled, no alarm remains for this code.
        try {
            // 设置闹钟
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            DataLog.log(TAG, "setExactAndAllowWhileIdle hour:" + data.getHour() + " minute:" + data.getMinute());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
