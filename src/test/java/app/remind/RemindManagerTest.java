package app.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import calendar.TestCalendarProvider;

import com.book.keep.arouter.ARouterUtils;
import com.book.keep.home.MainActivity;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.push.PushManager;
import com.book.keep.remind.alarm.AlarmService;
import com.book.keep.remind.bean.RemindBean;
import com.smart.scan.library.util.AppGlobal;
import com.book.keep.remind.service.RemindNotificationHandleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Reminders kept in step with alarms, calendar events and push tags; a fired alarm's notification. */
@RunWith(RobolectricTestRunner.class)
public class RemindManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TestCalendarProvider calendar;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        AppGlobal.init(app);
        AppRuntime.setApplication(app);
        // the manager is a process-wide singleton; each test starts from an empty store
        Field instance = RemindManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        calendar = Robolectric.setupContentProvider(TestCalendarProvider.class, "com.android.calendar");
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        PushManager.init(app);
    }

    private static RemindBean remind(int id, int hour, int minute) {
        RemindBean bean = new RemindBean();
        bean.id = id;
        bean.hour = hour;
        bean.minute = minute;
        bean.alive = true;
        return bean;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addSwitchOffAndDeleteKeepAlarmsEventsAndTagsInStep() {
        RemindBean morning = remind(1, 9, 0);
        RemindBean evening = remind(2, 20, 30);
        RemindManager.getInstance().addRemind(morning);
        RemindManager.getInstance().addRemind(evening);
        idle();

        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(2, set.size());
        assertNotEquals(shadowOf(set.get(0).operation).getRequestCode(), shadowOf(set.get(1).operation).getRequestCode());
        assertEquals(14, calendar.eventTitles().size());
        assertEquals(7, Collections.frequency(calendar.eventTitles(), "萌兔记账20:30"));
        assertTrue(PushManager.getTagsAsString().contains("remind_2030"));

        evening.alive = false;
        RemindManager.getInstance().updateRemind(evening);
        idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(Collections.nCopies(7, "萌兔记账09:00"), calendar.eventTitles());
        assertFalse(PushManager.getTagsAsString().contains("remind_2030"));

        RemindManager.getInstance().deleteRemind(morning);
        idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(calendar.eventTitles().isEmpty());
        assertFalse(PushManager.getTagsAsString().contains("remind_0900"));
    }

    @Test
    public void firedAlarmShowsTheNotificationReArmsForTomorrowAndItsTapOpensHome() throws Exception {
        // a time already passed today: the next alarm is tomorrow's
        Calendar now = Calendar.getInstance();
        RemindBean remind = remind(5, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        RemindManager.getInstance().addRemind(remind);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();

        alarms.fireAlarm(alarm);
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(remind.minute, at.get(Calendar.MINUTE));

        // the app's start sets the router up
        ARouterUtils.init(app);
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Robolectric.buildService(RemindNotificationHandleService.class, tap).create().startCommand(0, 1);
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
