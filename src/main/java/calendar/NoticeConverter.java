package calendar;

import app.alarm.AlarmTime;

import com.book.keep.remind.bean.RemindBean;
import com.book.keep.remind.entity.NoticeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Converts between the server's notices and local reminders, and gives the time picker's columns.
 * A reminder's alarm id is its server id: the alarm's request code and the stored alarmId are the
 * same number, so a fired alarm finds its reminder and two reminders never share one alarm.
 */
public class NoticeConverter {

    private NoticeConverter() {

    }

    /**
     * 00 to 23; the index is the hour.
     */
    public static List<String> getHourList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }

    /**
     * Index 0 is :00, index 1 is :30.
     */
    public static List<String> getMinuteList() {
        List<String> list = new ArrayList<>();
        list.add("00");
        list.add("30");
        return list;
    }

    public static String formatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public static String toPushTag(int hour, int minute) {
        return String.format(Locale.US, "remind_%02d%02d", hour, minute);
    }

    /**
     * Null for a null reminder or a time outside 00:00-23:59.
     */
    public static NoticeEntity toNoticeEntity(RemindBean data) {
        if (data == null || !new AlarmTime(data.id, data.hour, data.minute).isValid()) {
            return null;
        }
        NoticeEntity entity = new NoticeEntity();
        entity.id = data.id;
        entity.noticeSwitch = data.alive ? 1 : 0;
        entity.noticeTime = formatTime(data.hour, data.minute);
        entity.pushTag = toPushTag(data.hour, data.minute);
        return entity;
    }

    /**
     * Never null; notices that are null or whose time can't be read are left out.
     */
    public static ArrayList<RemindBean> toRemindBeans(List<NoticeEntity> notices) {
        ArrayList<RemindBean> list = new ArrayList<>();
        if (notices == null) {
            return list;
        }
        for (NoticeEntity notice : notices) {
            int[] time = notice == null ? null : parseTime(notice.noticeTime);
            if (time == null) {
                continue;
            }
            RemindBean bean = new RemindBean();
            bean.id = notice.id;
            bean.alive = notice.noticeSwitch == 1;
            bean.hour = time[0];
            bean.minute = time[1];
            bean.alarmId = bean.id;
            list.add(bean);
        }
        return list;
    }

    public static ArrayList<RemindBean> convert(List<NoticeEntity> notices) {
        return toRemindBeans(notices);
    }

    /**
     * Never null: a null reminder gives an invalid time, which the scheduler skips. The reminder's
     * alarmId is set to the request code used, so the store finds it when that alarm fires.
     */
    public static AlarmTime toAlarmTime(RemindBean data) {
        if (data == null) {
            return new AlarmTime(0, -1, -1);
        }
        data.alarmId = data.id;
        return new AlarmTime(data.alarmId, data.hour, data.minute);
    }

    private static int[] parseTime(String time) {
        if (time == null) {
            return null;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            return null;
        }
        try {
            int[] result = {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
            return new AlarmTime(0, result[0], result[1]).isValid() ? result : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
