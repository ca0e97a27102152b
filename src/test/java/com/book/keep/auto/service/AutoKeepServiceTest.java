/*
 * Drives the app under Robolectric from launch to check the auto-keep foreground service. A tap on
 * the settings screen's status switch asks for the service, and the test then runs that start
 * itself and reads the views of the foreground notification. The running-service list and the
 * secure accessibility setting are set by hand so the app sees each state, and the switch is
 * toggled off and on to get a new notification. The flow ends by sending the notification's
 * content intent and checking that the handler service it starts opens the settings screen.
 */
package com.book.keep.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.auto.abs.AutoKeepAccessibilityService;
import com.book.keep.auto.notify.NotificationHandleService;
import com.book.keep.auto.setting.AutoKeepSettingActivity;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.HttpConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;
import java.util.List;

/**
 * From the app's start: the status switch on the settings screen starts the foreground service;
 * its notification shows whether the accessibility service is on, and tapping it opens the
 * settings screen again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class AutoKeepServiceTest {
    /**
     * Used for the navigation, tap and wait steps below; most of its calls hand work to the main
     * thread.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the server-URL system property after each test so a later test in the same JVM
        // does not inherit it.
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    /** The status line and the action the notification shows. */
    private List<String> shown(Notification notification) {
        // In INSTRUMENTATION_TEST looper mode the test body runs off the main thread, so inflating
        // and reading views goes through driver.onMain.
        return driver.onMain(() -> {
            // contentView is the notification's custom RemoteViews; applying it into a throwaway
            // FrameLayout builds real views whose TextViews can be read.
            View view = notification.contentView.apply(app, new FrameLayout(app));
            // Returns two strings in fixed order, status tip first and action label second, which
            // is the order the assertions compare against.
            return List.of(((TextView) view.findViewById(com.book.keep.auto.R.id.tv_status_tip)).getText().toString(),
                    ((TextView) view.findViewById(com.book.keep.auto.R.id.tv_do)).getText().toString());
        });
    }

    /** The next service start the app asked for, run as the system would. */
    private <T extends android.app.Service> T runStarted(Class<T> type) {
        // getNextStartedService takes the oldest recorded start off the list, so each call uses up
        // one start; with none recorded it is null and getComponent throws.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Robolectric records a started service but does not run it, so the test builds it from
        // the captured intent and calls create and then onStartCommand with flags 0 and start id
        // 1. The live instance is returned so its shadow can be inspected.
        return driver.onMain(() -> Robolectric.buildService(type, started).create().startCommand(0, 1).get());
    }

    @Test
    public void statusSwitchStartsTheServiceWhoseNotificationShowsTheStateAndOpensSettings() throws Exception {
        // The local KeepServer is started before the app launches so the app's requests have
        // somewhere to go.
        KeepServer.start();
        Activity main = driver.startToMain();
        driver.tab(main, 4);
        RecyclerView grid = main.findViewById(R.id.rv_functions);
        // Waits well past the click throttle before the guarded tap on the first grid item, which
        // opens the auto-keep settings screen.
        driver.settle(3000);
        driver.click(driver.onMain(() -> grid.getChildAt(0)));
        Activity settings = driver.followStarted();
        View statusSwitch = settings.findViewById(com.book.keep.auto.R.id.iv_auto_notify);

        driver.click(statusSwitch);
        // The switch turns on at once here, unlike AutoKeepSettingNotifyTest, which turns
        // notifications off before tapping.
        assertTrue(statusSwitch.isSelected());
        AutoKeepService service = runStarted(AutoKeepService.class);
        // Robolectric lists no running services unless told, so AutoKeepService is registered as
        // running for any code that asks the ActivityManager.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AutoKeepService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        // With no accessibility service yet in secure settings, the foreground notification shows
        // the paused status and the restart action.
        assertEquals(List.of("自动记账服务已暂停", "重新开启"), shown(shadowOf(service).getLastForegroundNotification()));

        // the user turns the accessibility service on, then the status switch off and on again
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AutoKeepAccessibilityService.class).flattenToString());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Lets pending main-looper work run before the next tap on the switch.
        driver.settle(1000);
        driver.click(statusSwitch);
        // Turning the switch off leaves no notification at all, not merely a different one.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        driver.click(statusSwitch);
        driver.settle(300);
        // After the switch goes back on, with the accessibility service now listed as enabled, the
        // test fetches the notification posted under id 666.
        Notification on = shadowOf(notifications).getNotification(666);
        assertEquals(List.of("自动记账已开启", "点击暂停"), shown(on));

        // The content intent targets NotificationHandleService, so sending it records a service
        // start rather than opening a screen.
        on.contentIntent.send();
        // That handler must be run by hand before its own activity start is recorded;
        // followStarted then picks up that start.
        runStarted(NotificationHandleService.class);
        assertTrue(driver.followStarted() instanceof AutoKeepSettingActivity);
    }
}
