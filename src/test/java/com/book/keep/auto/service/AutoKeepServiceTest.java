package com.book.keep.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.book.keep.auto.R;
import com.book.keep.auto.abs.AutoKeepAccessibilityService;
import com.book.keep.auto.notify.NotificationHandleService;
import com.book.keep.auto.setting.AutoKeepSettingActivity;
import com.book.keep.auto.util.AutoKeepPrefs;
import com.smart.scan.library.util.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The status switch on the settings screen starts the foreground service; its notification shows
 * whether the accessibility service is on, and tapping it opens the settings screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoKeepServiceTest {

    private static String statusTip(Application app, Notification notification) {
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) shown.findViewById(R.id.tv_status_tip)).getText().toString();
    }

    @Test
    public void statusSwitchStartsTheServiceAndItsNotificationOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        AppGlobal.init(app);
        AutoKeepSettingActivity settings = Robolectric.setupActivity(AutoKeepSettingActivity.class);

        settings.findViewById(R.id.iv_auto_notify).performClick();

        assertTrue(AutoKeepPrefs.isNotifyServiceStatus());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoKeepService.class.getName(), started.getComponent().getClassName());
        AutoKeepService service = Robolectric.buildService(AutoKeepService.class, started).create().startCommand(0, 1).get();
        Notification paused = shadowOf(service).getLastForegroundNotification();
        assertEquals("自动记账服务已暂停", statusTip(app, paused));

        // The user turns the app's accessibility service on; the service is started again.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AutoKeepAccessibilityService.class).flattenToString());
        Robolectric.buildService(AutoKeepService.class, started).create().startCommand(0, 2);
        Notification on = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(666);
        assertEquals("等待确认支付状态", statusTip(app, on));

        Intent tap = shadowOf(on.contentIntent).getSavedIntent();
        Robolectric.buildService(NotificationHandleService.class, tap).create().startCommand(0, 1);
        assertEquals(AutoKeepSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
