/*
 * Requests the two calendar permissions through EPermission on a bare FragmentActivity and plays
 * the system's part by hand. answer() picks up the PermissionActivity start the SDK asked for,
 * builds that activity from the intent, feeds grant results to its onRequestPermissionsResult, and
 * runs the looper for 500 ms so the SDK can react. The callback stores the granted and
 * denied-forever arrays in result and its third argument in denied, so a null result means the
 * callback has not fired yet. The tests cover a grant, a denial routed through the settings
 * dialog, and a denial with a rationale that leads to a second request.
 */
package com.galdetix.epermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import request.PermissionRequest;

/**
 * A runtime permission request as PermissionUtil makes it (required, not skippable): the system
 * answer given to PermissionActivity reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionTest {
    /**
     * The order matters: the grant results given to answer line up with these entries by position,
     * and the requested permissions are compared as an ordered array.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;
    private PermissionRequest request;
    /**
     * Row 0 holds the granted requests and row 1 the denied-forever ones; the callback overwrites
     * both on every call.
     */
    private PermissionRequest[][] result;
    private boolean denied;

    @Before
    public void setUp() {
        EPermission.init(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        request = new PermissionRequest();
        request.permissions = CALENDAR;
        request.required = true;
        EPermission.requestPermission(activity, (granted, deniedForever, deniedOnly) -> {
            result = new PermissionRequest[][]{granted, deniedForever};
            denied = deniedOnly;
        }, request);
    }

    /** Plays the system: answers the request PermissionActivity made with these results. */
    private void answer(int... grantResults) {
        // getNextStartedActivity removes the intent it returns, so a second answer in the same
        // test reads the second start request.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertArrayEquals(CALENDAR, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        // The request code is read back from the page's own request so that the result answers
        // what the page asked.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode, CALENDAR, grantResults);
        // idleFor runs work the SDK posts with a delay of up to 500 ms, which a plain idle() would
        // leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void grantedGroupReachesCallback() {
        // Robolectric's permission state is granted to match the answer, so any later permission
        // check agrees with the results given.
        shadowOf(app).grantPermissions(CALENDAR);
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);

        assertArrayEquals(new PermissionRequest[]{request}, result[0]);
        // An empty array is expected here, not null.
        assertEquals(0, result[1].length);
        assertFalse(denied);
    }

    @Test
    public void deniedForeverShowsSettingDialogThenReachesCallback() {
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        // With no rationale flag set, a denial holds the callback back and opens the settings
        // dialog instead.
        assertEquals(null, result);
        AbstractPmsDialog setting = (AbstractPmsDialog) activity.getSupportFragmentManager().findFragmentByTag("PmsSettingDialog");
        assertTrue(setting.isShowing());

        setting.getDialog().findViewById(R.id.pms_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The positive button opens the app's system details page, and only then does the callback
        // arrive, listing the request as denied forever.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, result[0].length);
        assertArrayEquals(new PermissionRequest[]{request}, result[1]);
    }

    @Test
    public void deniedOnceIsExplainedAndAskedAgain() {
        // With the rationale flag set for both permissions, a denial opens the warning dialog
        // rather than the settings one, and its positive button starts a new request.
        for (String permission : CALENDAR) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        AbstractPmsDialog warning = (AbstractPmsDialog) activity.getSupportFragmentManager().findFragmentByTag("PmsWarningDialog");
        warning.getDialog().findViewById(R.id.pms_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(app).grantPermissions(CALENDAR);
        // This second answer consumes the second PermissionActivity start, and the callback's new
        // arrays replace the unset result.
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);

        assertArrayEquals(new PermissionRequest[]{request}, result[0]);
        assertFalse(denied);
    }
}
