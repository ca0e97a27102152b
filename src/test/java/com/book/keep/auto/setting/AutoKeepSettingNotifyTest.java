/*
 * Builds the settings activity directly, without launching the app, to check the status switch
 * while notifications are blocked. The tap stores the request in AutoKeepPrefs but leaves the
 * switch unselected and starts no service. Once notifications are allowed, the test polls until
 * the settings activity is relaunched, then pauses and resumes it, and only then does the switch
 * turn on and AutoKeepService get started.
 */
package com.book.keep.auto.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.book.keep.auto.R;
import com.book.keep.auto.service.AutoKeepService;
import com.book.keep.auto.util.AutoKeepPrefs;
import com.smart.scan.library.util.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.TimeUnit;

/**
 * Without notification permission the status switch waits: the monitor relaunches the settings
 * screen once the user grants it, and the switch turns on and starts the service on return.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoKeepSettingNotifyTest {

    @Test
    public void statusSwitchWaitsForNotificationPermissionThenStartsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No application class is configured for this test, so AppGlobal is set up here by hand.
        AppGlobal.init(app);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Notifications are blocked before the activity is built, so the first tap takes the
        // permission-missing path.
        notifications.setNotificationsEnabled(false);
        ActivityController<AutoKeepSettingActivity> controller =
                Robolectric.buildActivity(AutoKeepSettingActivity.class).setup();
        View notifySwitch = controller.get().findViewById(R.id.iv_auto_notify);

        notifySwitch.performClick();
        // The preference is set straight away, while the selected state and the service start both
        // wait for the permission.
        assertTrue(AutoKeepPrefs.isNotifyServiceStatus());
        assertFalse(notifySwitch.isSelected());
        // Null here shows that no service start has been recorded yet.
        assertNull(shadowOf(app).getNextStartedService());

        notifications.setNotificationsEnabled(true);
        Intent relaunch = null;
        // Each round advances the main looper by 100 ms of fake time and also sleeps 20 ms of real
        // time, so work posted to the looper and work on other threads can both progress. If 100
        // rounds pass with no relaunch, relaunch stays null and the next assertion throws.
        for (int i = 0; i < 100 && relaunch == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            relaunch = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AutoKeepSettingActivity.class.getName(), relaunch.getComponent().getClassName());
        // CLEAR_TOP brings the existing settings screen forward rather than stacking a second copy
        // on top of it.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The switch turns on only after this return to the screen, not when the permission
        // changes.
        controller.pause().resume();
        assertTrue(notifySwitch.isSelected());
        assertEquals(AutoKeepService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
