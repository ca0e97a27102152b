package com.book.keep.auto.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.book.keep.auto.R;
import com.smart.scan.library.util.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;



/**
 * Keep-alive helper: the battery switch asks the system to ignore battery optimisation and shows
 * the grant once the user is back; the auto-start row falls back to the app's details page on a
 * device whose maker has no auto-start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepHelperActivityTest {

    @Test
    public void batterySwitchAsksForTheExemptionAndShowsItOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        AppGlobal.init(app);
        Intent request = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        request.setData(Uri.parse("package:" + app.getPackageName()));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.RequestIgnoreBatteryOptimizations";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(request, settings);

        ActivityController<KeepHelperActivity> controller = Robolectric.buildActivity(KeepHelperActivity.class).setup();
        KeepHelperActivity activity = controller.get();
        ImageView battery = activity.findViewById(R.id.iv_run_b);
        assertFalse(battery.isSelected());

        battery.performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app.getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        controller.pause().resume();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(battery.isSelected());

        activity.findViewById(R.id.cl_auto_start).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
