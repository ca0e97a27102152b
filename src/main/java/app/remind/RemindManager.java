/*
 * Keeps the list of bookkeeping reminders in a RemindStore and mirrors changes into three
 * channels: an exact alarm at the next occurrence, a week of calendar events when all permissions
 * are granted, and push tags. The add, update and delete methods copy the incoming beans, change
 * the store, send the changed items through setReminders or cancelReminders, and then save.
 * setReminders cancels first and then schedules only alive items, so a changed time replaces the
 * old alarm, events and tag. Because alarms are one-shot, onRemindTriggered reschedules a
 * still-alive reminder after showing a notification.
 */
package app.remind;

import app.alarm.AlarmScheduler;
import app.alarm.AlarmTime;

import calendar.CalendarReminder;
import calendar.NoticeConverter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.book.keep.R;
import com.book.keep.auto.notify.NotificationHelper;
import com.book.keep.auto.notify.NotificationUtils;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.launch.privacy.PermissionUtil;
import com.book.keep.push.PushManager;
import com.book.keep.remind.bean.RemindBean;
import com.book.keep.remind.bean.RemindStore;
import com.book.keep.remind.calendar.CalendarRemindCache;
import com.book.keep.remind.service.RemindNotificationHandleService;
import com.smart.scan.library.http.HttpConfig;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.DataLog;
import com.smart.scan.library.util.DebugStrings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class RemindManager {

    /**
     * Lazily created singleton; getInstance checks it before and inside the lock, so only one
     * instance is built.
     */
    private static RemindManager instance;

    public static RemindManager getInstance() {
        if (instance == null) {
            synchronized (RemindManager.class) {
                if (instance == null) {
                    instance = new RemindManager();
                }
            }
        }
        return instance;
    }

    /**
     * Persistent reminder list; the add, update and delete methods call save() after a successful
     * change.
     */
    private final RemindStore remindStore = new RemindStore();
    /**
     * Maps a reminder id to the calendar event title used for it, so its events can be found and
     * deleted by title later.
     */
    private final CalendarRemindCache calendarStore = new CalendarRemindCache();

    private RemindManager() {

    }

    /**
     * Deletes each listed reminder's calendar events by the title cached for its id. Reminders
     * with no cached title are skipped, and nothing is deleted without all permissions.
     */
    private void cancelCalendarReminders(ArrayList<RemindBean> list) {
        DataLog.log("CalendarReminder", "cancelCalendarReminder");
        if (list == null || list.isEmpty()) {
            return;
        }
        if (!PermissionUtil.hasAllPermissions()) {
            DataLog.log("CalendarReminder", "no permission");
            return;
        }
        for (RemindBean item : list) {
            String title = calendarStore.get(item.id);
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            CalendarReminder.deleteCalendarEvent(AppRuntime.getContext(), title);
        }
    }

    /**
     * Works out which push tags to drop. Example: a reminder moved to a new time has a stored old
     * tag that differs from its new time's tag, so the old tag is removed. A dead reminder loses
     * its stored tag or, if none was stored, the tag computed from its time. An alive reminder
     * whose stored tag still matches keeps it.
     */
    private void cancelPushReminders(ArrayList<RemindBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        boolean isRelease = HttpConfig.isRelease();
        Set<String> set = new HashSet<>();
        for (RemindBean item : list) {
            if (item == null) {
                continue;
            }
            String oldTag = PushManager.getTagValue(item.id);
            String newTag = NoticeConverter.toPushTag(item.hour, item.minute);
            // Non-release builds add a _test suffix here, the same way registerPushReminders does,
            // so the two tags compare equal.
            if (!isRelease) {
                newTag += "_test";
            }
            DataLog.log("DataChangeHelper", "cancelPushReminder oldTag:" + oldTag + " newTag:" + newTag);
            if (!TextUtils.isEmpty(oldTag)) {
                if (!TextUtils.equals(newTag, oldTag)) {
                    set.add(oldTag);
                } else if (!item.alive) {
                    set.add(oldTag);
                }
            } else if (!item.alive) {
                set.add(newTag);
            }
        }
        PushManager.removeTags(set);
    }

    /**
     * Cancels calendar events, push tags and alarms for every listed item, alive or not. The list
     * must not be null, because the alarm loop iterates it directly.
     */
    private void cancelReminders(ArrayList<RemindBean> list) {
        DataLog.log("DataChangeHelper", "cancelRemind:" + DebugStrings.toLogString(list));
        cancelCalendarReminders(list);
        cancelPushReminders(list);
        // Alarms go too: scheduling sets the live ones again.
        for (RemindBean item : list) {
            AlarmScheduler.cancelAlarm(AppGlobal.getContext(), NoticeConverter.toAlarmTime(item));
        }
    }

    /**
     * Returns a new list holding only the non-null alive items; null or empty input gives an empty
     * list, never null.
     */
    private ArrayList<RemindBean> filterAlive(ArrayList<RemindBean> list) {
        ArrayList<RemindBean> newList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return newList;
        }
        for (RemindBean item : list) {
            if (item == null) {
                continue;
            }
            if (item.alive) {
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * Adds seven calendar events at the reminder's time on consecutive days. Example: at 21:00 a
     * 20:30 reminder starts tomorrow at 20:30 and then adds six more days; at 08:00 it starts
     * today. The title is cached before insertion so cancelCalendarReminders can delete these
     * events by title.
     */
    private void scheduleCalendarReminder(RemindBean data) {
        DataLog.log("CalendarReminder", "setCalendarReminder");
        // 设置提醒的具体时间
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, data.hour); // 设置小时
        calendar.set(Calendar.MINUTE, data.minute); // 设置分钟
        calendar.set(Calendar.SECOND, 0);   // 设置秒
        calendar.set(Calendar.MILLISECOND, 0); // 设置毫秒

        // 确保时间在当前时间之后
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1); // 如果时间已过，设置为明天
        }
        // 提醒内容
        String title = "萌兔记账" + NoticeConverter.formatTime(data.hour, data.minute);
        calendarStore.put(data.id, title);
        String description = "记得每日记账哦，避免遗漏！";
        // A failure partway leaves the events already added in place and is only logged.
        try {
            CalendarReminder.addCalendarEvent(AppRuntime.getContext(), title, description, calendar.getTimeInMillis(), 0);
            for (int i = 0; i < 6; i++) {
                // 设置接下来的提醒
                calendar.add(Calendar.DATE, 1);
                CalendarReminder.addCalendarEvent(AppRuntime.getContext(), title, description, calendar.getTimeInMillis(), 0);
            }
        } catch (Throwable throwable) {
            DataLog.log("CalendarReminder", "error");
        }
    }

    /**
     * Builds a notification from the remind layout whose intent starts
     * RemindNotificationHandleService with ACTION_REMIND_START. Channels are created first so the
     * notification has one to post to; exceptions are only printed.
     */
    private void showRemindNotification() {
        try {
            NotificationUtils.createChannels(AppRuntime.getContext());
            RemoteViews remoteViews = new RemoteViews(AppGlobal.getPackageName(), R.layout.layout_notify_remind);
            Intent notifyIntent = new Intent(RemindNotificationHandleService.ACTION_REMIND_START);
            notifyIntent.setClass(AppGlobal.getContext(), RemindNotificationHandleService.class);
            NotificationHelper.NotificationBuilder builder = NotificationHelper.NotificationBuilder.createPlain(2345, null, "", AppRuntime.getContext())
                    .setFlags(16)
                    .setAutoCancel(true)
                    .setIntent(notifyIntent)
                    .setContentView(remoteViews);
            NotificationHelper manager = NotificationHelper.getOrCreateInstance();
            manager.show(builder, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers one push tag per alive reminder and records it against the reminder id, which
     * cancelPushReminders later reads as the old tag. Reminders at the same time share a tag,
     * which the set holds once.
     */
    private void registerPushReminders(ArrayList<RemindBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        boolean isRelease = HttpConfig.isRelease(); //测试版本上报不同的tag
        Set<String> set = new HashSet<>();
        for (RemindBean item : list) {
            if (item == null) {
                continue;
            }
            if (!item.alive) {
                continue;
            }
            String tag = NoticeConverter.toPushTag(item.hour, item.minute);
            if (!isRelease) {
                tag += "_test";
            }
            set.add(tag);
            PushManager.setTagValue(item.id, tag);
        }
        PushManager.addTags(set);
    }

    /**
     * Cancelling the whole list first clears any alarm, events and tag left from an earlier time
     * before the alive items are scheduled again.
     */
    private void setReminders(ArrayList<RemindBean> list) {
        DataLog.log("DataChangeHelper", "setRemind:" + DebugStrings.toLogString(list));
        cancelReminders(list);
        ArrayList<RemindBean> aliveList = filterAlive(list);
        scheduleReminders(aliveList);
    }

    /**
     * Sets an alarm for every item; calendar events are added only when all permissions are
     * granted, while alarms and push tags are registered either way.
     */
    private void scheduleReminders(ArrayList<RemindBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        boolean hasPermission = PermissionUtil.hasAllPermissions();
        if (!hasPermission) {
            DataLog.log("CalendarReminder", "no permission");
        }
        for (RemindBean item : list) {
            AlarmTime data = NoticeConverter.toAlarmTime(item);
            AlarmScheduler.setAlarm(AppGlobal.getContext(), data);
            if (hasPermission) {
                scheduleCalendarReminder(item);
            }
        }
        registerPushReminders(list);
    }

    /**
     * A copy is stored so later changes to the caller's bean don't reach the store; reminders are
     * set and the store saved only when add reports success.
     */
    public void addRemind(RemindBean data) {
        DataLog.log("DataChangeHelper", "addRemind:" + DebugStrings.toLogString(data));
        if (data == null) {
            return;
        }
        RemindBean copy = data.copy();
        boolean result = remindStore.add(copy);
        if (result) {
            ArrayList<RemindBean> list = new ArrayList<>();
            list.add(copy);
            setReminders(list);
            remindStore.save();
        }
    }

    /**
     * Null items and items the store rejects are skipped; the store is saved even when none were
     * added.
     */
    public void addReminds(ArrayList<RemindBean> list) {
        if (list == null) {
            return;
        }
        ArrayList<RemindBean> newList = new ArrayList<>();
        for (RemindBean item : list) {
            if (item == null) {
                continue;
            }
            RemindBean copy = item.copy();
            boolean result = remindStore.add(copy);
            if (result) {
                newList.add(copy);
            }
        }
        setReminders(newList);
        remindStore.save();
    }

    /**
     * The list is read before the store is cleared, because the loop below needs the removed
     * items. Each item is marked dead and its alarm cancelled, and all push tags are dropped at
     * once rather than one per item.
     */
    public void clearRemind() {
        ArrayList<RemindBean> removeList = remindStore.getList();
        DataLog.log("DataChangeHelper", "clear:" + DebugStrings.toLogString(removeList));
        remindStore.clear();
        for (RemindBean item : removeList) {
            item.alive = false;
            AlarmScheduler.cancelAlarm(AppGlobal.getContext(), NoticeConverter.toAlarmTime(item));
        }
        cancelCalendarReminders(removeList);
        PushManager.removeAllTags();
    }

    public void deleteRemind(RemindBean data) {
        DataLog.log("DataChangeHelper", "deleteRemind:" + DebugStrings.toLogString(data));
        if (data == null) {
            return;
        }
        RemindBean copy = data.copy();
        boolean result = remindStore.remove(copy);
        if (result) {
            ArrayList<RemindBean> list = new ArrayList<>();
            // Marking the copy dead makes cancelPushReminders drop its stored tag even when the
            // time is unchanged.
            copy.alive = false;
            list.add(copy);
            cancelReminders(list);
            remindStore.save();
        }
    }

    /**
     * Only the items the store actually removed are cancelled, and each is marked dead for the
     * same push-tag reason as in deleteRemind.
     */
    public void deleteReminds(ArrayList<RemindBean> list) {
        if (list == null) {
            return;
        }
        ArrayList<RemindBean> removeList = new ArrayList<>();
        for (RemindBean item : list) {
            if (item == null) {
                continue;
            }
            RemindBean copy = item.copy();
            boolean result = remindStore.remove(copy);
            if (result) {
                copy.alive = false;
                removeList.add(copy);
            }
        }
        cancelReminders(removeList);
        remindStore.save();
    }

    /**
     * Looks the reminder up by alarm id; an unknown id does nothing.
     */
    public void onRemindTriggered(int id) {
        RemindBean data = remindStore.getByAlarmId(id);
        if (data == null) {
            return;
        }
        ArrayList<RemindBean> list = new ArrayList<>();
        list.add(data);
        if (data.alive) {
            showRemindNotification();
            //单次闹钟，需重新设置
            setReminders(list);
        } else {
            //已删除，取消日历和推送提醒
            cancelReminders(list);
        }
    }

    /**
     * Reschedules everything in the store, cancelling and then setting each reminder's alarm,
     * events and tags again.
     */
    public void resetReminders() {
        ArrayList<RemindBean> newList = remindStore.getList();
        setReminders(newList);
    }

    /**
     * Same flow as addRemind but through addOrUpdate; setReminders cancels the copy's previously
     * stored push tag, read by id, before scheduling its new time.
     */
    public void updateRemind(RemindBean data) {
        DataLog.log("DataChangeHelper", "upDateRemind:" + DebugStrings.toLogString(data));
        if (data == null) {
            return;
        }
        RemindBean copy = data.copy();
        boolean result = remindStore.addOrUpdate(copy);
        if (result) {
            ArrayList<RemindBean> list = new ArrayList<>();
            list.add(copy);
            setReminders(list);
            remindStore.save();
        }
    }

    /**
     * Batch form of updateRemind: null items and items the store rejects are skipped, then the
     * accepted copies are rescheduled together and the store is saved.
     */
    public void updateReminds(ArrayList<RemindBean> list) {
        DataLog.log("DataChangeHelper", "upDateRemind list:" + DebugStrings.toLogString(list));
        if (list == null) {
            return;
        }
        ArrayList<RemindBean> newList = new ArrayList<>();
        for (RemindBean item : list) {
            if (item == null) {
                continue;
            }
            RemindBean copy = item.copy();
            boolean result = remindStore.addOrUpdate(copy);
            if (result) {
                newList.add(copy);
            }
        }
        setReminders(newList);
        remindStore.save();
    }
}
