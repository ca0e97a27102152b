/*
 * Drives from launch to the keep-alive helper screen and checks the intent each row starts. Before
 * launch, settingsAnswer registers a settings activity for each system request, so the package
 * manager can resolve those intents. The auto-start row has no handler registered and is expected
 * to fall back to the application-details screen. The battery switch starts off, asks to ignore
 * battery optimisations, and turns on after the power manager reports the package as exempt and
 * the screen is paused and resumed.
 */
package com.book.keep.auto.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.activity.VideoActivity;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.HttpConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * From the app's start, the keep-alive helper: each row opens its system screen or the lock-app
 * video; the battery switch asks to ignore battery optimisation and shows the grant once the user
 * is back; the auto-start row falls back to the app's details on a device whose maker has no
 * auto-start screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class KeepHelperActivityTest {
    private final AppDriver driver = new AppDriver();
    /**
     * The Robolectric application whose package manager and power manager the test configures.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the server-URL property so a later test in the same JVM does not pick it up.
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    /** The device's settings app answers this request. */
    private void settingsAnswer(Intent request) {
        // Robolectric's package manager resolves nothing by default, so each request is given a
        // matching ResolveInfo that points at a settings activity.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.SubSettings";
        // Registered for this exact request, so the app has to build the intent the same way for
        // it to resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(request, settings);
    }


    @Test
    @SuppressWarnings("unchecked")
    public void rowsOpenTheirScreensAndTheBatterySwitchShowsTheGrantOnReturn() {
        KeepServer.start();
        // The package: data URI the battery-optimisation request is built with.
        Uri pkg = Uri.parse("package:" + app.getPackageName());
        settingsAnswer(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, pkg));
        settingsAnswer(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
        settingsAnswer(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
        // This one is registered with a default category and an explicit settings component, so it
        // matches only an intent built with both.
        settingsAnswer(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addCategory(Intent.CATEGORY_DEFAULT)
                .setComponent(ComponentName.unflattenFromString("com.android.settings/.Settings$HighPowerApplicationsActivity")));
        Activity main = driver.startToMain();
        driver.tab(main, 4);
        RecyclerView grid = main.findViewById(R.id.rv_functions);
        // Waits out the click throttle before tapping the first grid item, which opens the
        // auto-keep settings.
        driver.settle(3000);
        driver.click(driver.onMain(() -> grid.getChildAt(0)));
        Activity settings = driver.followStarted();
        // The layout_alive row on the settings screen opens the helper screen; its intent is
        // captured and then opened to get a controller.
        Intent helper = driver.startedBy(settings.findViewById(com.book.keep.auto.R.id.layout_alive));
        ActivityController<KeepHelperActivity> controller = driver.open(helper);
        KeepHelperActivity activity = controller.get();

        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                driver.startedBy(activity.findViewById(com.book.keep.auto.R.id.cl_allow_notify)).getAction());
        assertEquals(VideoActivity.class.getName(),
                driver.startedBy(activity.findViewById(com.book.keep.auto.R.id.cl_lock_app)).getComponent().getClassName());
        // No handler is registered for any maker's auto-start screen, so this row ends on the
        // app's details settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                driver.startedBy(activity.findViewById(com.book.keep.auto.R.id.cl_auto_start)).getAction());
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                driver.startedBy(activity.findViewById(com.book.keep.auto.R.id.cl_ignore)).getAction());
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS,
                driver.startedBy(activity.findViewById(com.book.keep.auto.R.id.cl_close_power_save)).getAction());

        View battery = activity.findViewById(com.book.keep.auto.R.id.iv_run_b);
        // Off at first because the power manager does not yet report the package as exempt.
        assertFalse(battery.isSelected());
        // Tapping the switch requests the exemption instead of changing its state.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, driver.startedBy(battery).getAction());
        // Marks the package exempt, as the system would after the user accepts.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Pause and resume on the main thread replay the user's return from the system dialog.
        driver.onMain(() -> controller.pause().resume());
        // Settles 1200 ms after the resume so any delayed refresh of the switch has run before it
        // is checked.
        driver.settle(1200);
        assertTrue(battery.isSelected());
    }
}
