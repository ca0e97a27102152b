/*
 * Reminder journeys run end to end through AppDriver: sign-in from the Mine tab, then the reminder
 * list, then the edit screen with its time picker and the system permission page. After each
 * change, the test checks the shadow AlarmManager, the test calendar provider, the push tag list
 * and the rows the list shows after refetching. setUp resets static singletons and the tap guard
 * so that each test starts as a fresh process. It also registers the calendar provider and grants
 * permissions. Helpers share one pattern: startedBy takes the intent a tap produced, open runs it
 * with a lifecycle controller, and backTo pauses and resumes the list so it fetches again.
 */
package com.book.keep.remind.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.remind.RemindManager;
import calendar.NoticeConverter;
import calendar.TestCalendarProvider;

import com.book.keep.R;
import com.book.keep.home.MainActivity;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.push.PushManager;
import com.book.keep.push.PushTagStore;
import com.book.keep.remind.alarm.AlarmService;
import com.book.keep.remind.service.RemindNotificationHandleService;
import com.book.keep.server.KeepServer;
import com.contrarywind.view.WheelView;
import com.smart.scan.library.http.HttpConfig;
import com.smart.scan.library.util.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * From the app's start with a signed-in user, the Mine tab's "记账提醒": reminders created, switched
 * off and deleted are kept by the server stand-in, the alarms, the device calendar and the push tag
 * store; a fired alarm's notification and its tap; sign-out dropping the alarm.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class RemindJourneyTest {
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();
    private TestCalendarProvider calendar;
    /**
     * Rebuilt in each setUp from the AlarmManager of the application Robolectric creates for that
     * test.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        KeepServer.start();
        // a fresh process: the manager and the tag store start from this install's (empty) data,
        // the tap guard from no tap (an earlier test's taps may lie ahead of the restarted clock)
        ReflectionHelpers.setStaticField(RemindManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PushManager.class, "tagStore", new PushTagStore());
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // Registered under the calendar authority, so the app's event writes land here, and
        // eventTitles reads them back.
        calendar = Robolectric.setupContentProvider(TestCalendarProvider.class, "com.android.calendar");
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Granted up front; the permission page the app opens is still answered in grantOn.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }



    /** From the start, signed in as phone: the Mine tab's third grid item, the reminder list. */
    private ActivityController<RemindListActivity> openList(String phone) {
        Activity main = driver.startToMain();
        driver.tab(main, 4);
        driver.signIn(main, phone);
        RecyclerView grid = main.findViewById(R.id.rv_functions);
        // Lets 3 s of clock pass so the next tap lies well after the sign-in taps, as the tap
        // guard reset in setUp tracks the last tap's time.
        driver.settle(3000);
        // Child 2 of the grid is its third laid-out item; startedBy clears older starts first, so
        // the intent comes from this tap.
        ActivityController<RemindListActivity> list = driver.open(driver.startedBy(driver.onMain(() -> grid.getChildAt(2))));
        driver.settle(1000);
        return list;
    }

    /** The system's permission page the tap opened: the user grants the calendar. */
    private void grantOn(Intent permissionPage) {
        Activity page = driver.open(permissionPage).get();
        driver.onMain(() -> {
            ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
            // Answers the page's last recorded request as the system would after the user allows
            // it, passing a granted result for two permissions.
            page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            return null;
        });
        // Gives the app 1.5 s of clock to act on the grant before the next check.
        driver.settle(1500);
    }

    /** The list's add button, the time picker set to hour and half-hour column, then save. */
    private void create(ActivityController<RemindListActivity> list, int hour, int halfHour) {
        driver.settle(3000);
        Activity screen = driver.open(driver.startedBy(list.get().findViewById(R.id.tv_btn))).get();
        // This tap opens the time picker, whose wheels are then found in the view tree.
        driver.click(screen.findViewById(R.id.fl_time));
        List<View> views = new ArrayList<>();
        // collect returns true only so that it can serve as the Callable's result for onMain.
        driver.onMain(() -> collect(screen.findViewById(android.R.id.content), views));
        List<WheelView> wheels = new ArrayList<>();
        for (View view : views) {
            if (view instanceof WheelView) {
                wheels.add((WheelView) view);
            }
        }
        driver.onMain(() -> {
            // Wheels are taken in tree order: the first is the hour and the second the half-hour
            // column. For example, create(list, 20, 1) is listed as "20:30" and create(list, 9, 0)
            // as "09:00".
            wheels.get(0).setCurrentItem(hour);
            wheels.get(1).setCurrentItem(halfHour);
            return null;
        });
        for (View view : views) {
            // Clicks each TextView reading 确定 found in the collected tree, which closes the picker
            // with the chosen time.
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                driver.click(view);
            }
        }
        // The save tap opens the permission page; once access is granted, the screen finishes, and
        // until polls for that for up to 100 rounds of 100 ms.
        grantOn(driver.startedBy(screen.findViewById(R.id.tv_btn)));
        assertTrue(driver.until(screen::isFinishing));
        backTo(list);
    }

    private static boolean collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return true;
    }

    /** Back on the list, which fetches the server's reminders again. */
    private void backTo(ActivityController<RemindListActivity> list) {
        // Pausing and then resuming the list is what the system does when the screen above it
        // closes, and it triggers the refetch.
        driver.onMain(() -> list.pause().resume());
        driver.settle(1500);
    }

    private List<String> rows(ActivityController<RemindListActivity> list) {
        List<String> times = new ArrayList<>();
        for (String text : driver.texts(list.get().findViewById(R.id.rcv_remind_list))) {
            // Keeps only texts shaped like a clock time, such as "09:00", and drops labels and
            // other row text.
            if (text.matches("\\d\\d:\\d\\d")) {
                times.add(text);
            }
        }
        return times;
    }

    private View row(ActivityController<RemindListActivity> list, int index) {
        RecyclerView rows = list.get().findViewById(R.id.rcv_remind_list);
        // The index counts laid-out RecyclerView children, not adapter positions.
        return driver.onMain(() -> rows.getChildAt(index));
    }

    private List<Integer> alarmCodes() {
        List<Integer> codes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm is identified by its PendingIntent's request code, so two reminders must
            // yield two different codes.
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }

    @Test
    public void createdRemindersAreKeptEverywhereThenOneIsSwitchedOffAndOneDeleted() {
        // Each test signs in with its own phone number.
        ActivityController<RemindListActivity> list = openList("13800001001");
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.fl_empty).getVisibility());
        String morningTag = NoticeConverter.toPushTag(9, 0);
        String eveningTag = NoticeConverter.toPushTag(20, 30);

        create(list, 9, 0);
        create(list, 20, 1);
        // listed as the server answers the fetch
        assertTrue(driver.until(() -> rows(list).equals(List.of("09:00", "20:30"))));
        List<Integer> codes = alarmCodes();
        // Two reminders give two alarms, each with its own request code.
        assertEquals(2, codes.size());
        assertNotEquals(codes.get(0), codes.get(1));
        // Each reminder leaves seven events under its own title in the test calendar.
        assertEquals(7, Collections.frequency(calendar.eventTitles(), "萌兔记账09:00"));
        assertEquals(7, Collections.frequency(calendar.eventTitles(), "萌兔记账20:30"));
        // the tag store takes the tags once the push stand-in's listener answers
        assertTrue(PushManager.getTagsAsString().contains(morningTag));
        assertTrue(PushManager.getTagsAsString().contains(eveningTag));

        driver.settle(3000);
        // Tapping the evening row's switch goes through the permission page, after which only the
        // morning alarm and its seven events remain.
        grantOn(driver.startedBy(row(list, 1).findViewById(R.id.ctl_switch)));
        assertTrue(driver.until(() -> alarmCodes().size() == 1));
        assertEquals(Collections.nCopies(7, "萌兔记账09:00"), calendar.eventTitles());
        assertTrue(driver.until(() -> !PushManager.getTagsAsString().contains(eveningTag)));
        backTo(list);
        // After the refetch, the switch icon's selected state shows evening off and morning still
        // on.
        assertFalse(row(list, 1).findViewById(R.id.iv_switch).isSelected());
        assertTrue(row(list, 0).findViewById(R.id.iv_switch).isSelected());

        driver.settle(3000);
        // Tapping the morning row opens its edit screen, whose time label is checked before
        // deleting.
        Activity update = driver.open(driver.startedBy(row(list, 0))).get();
        assertEquals("09:00", ((TextView) update.findViewById(R.id.tv_tip_time)).getText().toString());
        driver.click(update.findViewById(R.id.tv_delete));
        driver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(driver.until(update::isFinishing));
        // With evening already switched off, deleting the morning reminder leaves no alarm and no
        // calendar event.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(calendar.eventTitles().isEmpty());
        assertTrue(driver.until(() -> !PushManager.getTagsAsString().contains(morningTag)));
        backTo(list);
        assertTrue(driver.until(() -> rows(list).equals(List.of("20:30"))));
    }

    @Test
    public void firedAlarmShowsTheNotificationReArmsForTomorrowItsTapOpensHomeAndSigningOutDropsIt() {
        ActivityController<RemindListActivity> list = openList("13800001002");
        // the half hour just gone: today's time has passed, so each alarm is the next day's
        Calendar now = Calendar.getInstance();
        // minute / 30 picks the half-hour column. For example, at 14:47 this creates 14:30, a time
        // already past today, so the alarm is armed for the next day.
        create(list, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE) / 30);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();

        driver.onMain(() -> {
            // Firing delivers the alarm's PendingIntent; the service it starts is only recorded by
            // Robolectric, so start() runs it below.
            alarms.fireAlarm(alarm);
            return null;
        });
        driver.settle(300);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        start(AlarmService.class, started);

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
        // In the 14:47 example, the rearmed alarm lands on tomorrow's day of the year at minute
        // 30.
        assertEquals(now.get(Calendar.MINUTE) / 30 * 30, next.get(Calendar.MINUTE));

        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not the tap's
        }
        // A tap on the notification is modelled by running the service with the intent saved in
        // the notification's content PendingIntent.
        start(RemindNotificationHandleService.class, shadowOf(shown.get(0).contentIntent).getSavedIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // signing out in settings drops the reminder's alarm along with the user's data
        driver.settle(3000);
        // Opened from the home screen that startToMain kept, since MainActivity may sit under
        // other screens by now.
        Activity settings = driver.open(driver.startedBy(driver.home().get().findViewById(R.id.iv_to_set))).get();
        driver.settle(3000);
        driver.click(settings.findViewById(R.id.tv_exit_login));
        assertTrue(driver.until(() -> alarms.getScheduledAlarms().isEmpty()));
    }

    /** Starts the service as the system does for this intent. */
    private void start(Class<? extends Service> type, Intent intent) {
        // create() then startCommand(flags 0, startId 1) runs the service's lifecycle the way the
        // system does for a single start.
        driver.onMain(() -> Robolectric.buildService(type, intent).create().startCommand(0, 1));
        driver.settle(300);
    }
}
