/*
 * Walks three auto-keep flows from launch against a fresh KeepServer started before each test. The
 * master switch is gated: each tap, read through driver.startedBy, shows the next screen the app
 * sends the user to, first sign-in, then VIP purchase, then the overlay permission and finally
 * accessibility settings. refreshedUntil runs the app's own user-info refresh to show that the
 * server's state overwrites local preferences, for both the master switch and the per-app iv_wx
 * switch. The last test leaves settings without enabling accessibility and checks that the dialog
 * on the home screen leads back to accessibility settings.
 */
package com.book.keep.auto.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.AccountRemote;
import com.book.keep.auto.util.AutoKeepPrefs;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.book.keep.vip.VipActivity;
import com.smart.scan.library.http.HttpConfig;
import com.usercenter2345.activity.UcLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

/**
 * From the app's start: the master switch behind the sign-in and VIP gate, the per-app switches
 * kept by the server, and the service-stop dialog on the home screen's return.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class AutoKeepSwitchesTest {
    /**
     * One number serves both for sign-in and for the purchase made on the server, so both act on
     * the same account.
     */
    private static final String PHONE = "13800000012";
    private final AppDriver driver = new AppDriver();
    /**
     * Kept so becomeVip can change this account's state on the same server the app talks to.
     */
    private KeepServer server;

    @Before
    public void startServer() {
        // A new server for each test, so no account state carries over between them.
        server = KeepServer.start();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }



    /** Lets ClickThrottle's 500 ms of wall-clock time pass before the next guarded tap. */
    private void pause() {
        // Called before each guarded tap in this class; a shorter wait could let the throttle drop
        // the tap.
        driver.settle(3000);
    }

    /** The Mine tab's first grid item: the auto-keep settings screen. */
    private ActivityController<AutoKeepSettingActivity> openSettings(Activity main) {
        RecyclerView grid = main.findViewById(R.id.rv_functions);
        pause();
        // startedBy taps the first grid item and returns the Intent it started, and open builds
        // that activity and returns its controller so tests can pause and resume it.
        return driver.open(driver.startedBy(driver.onMain(() -> grid.getChildAt(0))));
    }

    /** The app's own user-info refresh, which fetches the switches too, until shown holds. */
    private boolean refreshedUntil(BooleanSupplier shown) {
        // Up to 20 rounds of refresh followed by a 300 ms settle, about 6 s of settling in total;
        // shown is checked after each settle so the response has had time to be applied.
        for (int i = 0; i < 20; i++) {
            driver.onMain(() -> {
                AccountRemote.refreshUserInfo();
                return null;
            });
            driver.settle(300);
            if (shown.getAsBoolean()) {
                return true;
            }
        }
        // Returns false instead of failing so each caller asserts with its own condition.
        return false;
    }

    /** The test's own purchase on the server, then the app's refresh. */
    private void becomeVip() {
        // The purchase is made on the server rather than in the app, so the app only learns of it
        // through the refresh below.
        server.makeVip(PHONE, "year", 365, "98");
        assertTrue(refreshedUntil(AccountHelper::isVip));
    }

    @Test
    public void masterSwitchLeadsToSignInThenVipThenTurnsOnForAVip() {
        Activity main = driver.startToMain();
        driver.tab(main, 4);
        ActivityController<AutoKeepSettingActivity> settings = openSettings(main);
        View open = settings.get().findViewById(com.book.keep.auto.R.id.iv_auto_open);

        // Signed out, the first tap on the master switch starts the login screen and changes
        // nothing else.
        Intent signIn = driver.startedBy(open);
        assertEquals(UcLoginActivity.class.getName(), signIn.getComponent().getClassName());
        driver.signInOn((UcLoginActivity) driver.open(signIn).get(), PHONE);

        // Signed in but not VIP, the same tap leads to the VIP screen and the preference stays
        // off.
        assertEquals(VipActivity.class.getName(), driver.startedBy(open).getComponent().getClassName());
        assertFalse(AutoKeepPrefs.isTotalAutoKeep());

        becomeVip();
        // As a VIP the tap turns the preference on, and with overlays not yet allowed it asks for
        // the overlay permission.
        Intent overlay = driver.startedBy(open);
        assertTrue(AutoKeepPrefs.isTotalAutoKeep());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // the server keeps it: dropped here, the app's next refresh brings it back
        AutoKeepPrefs.setTotalAutoKeep(false);
        assertTrue(refreshedUntil(AutoKeepPrefs::isTotalAutoKeep));

        // the user grants the overlay and comes back: the accessibility settings are next
        ShadowSettings.setCanDrawOverlays(true);
        // Pause and then resume on the main thread replay the user's return from the system
        // screen.
        driver.onMain(() -> settings.pause().resume());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The switch still shows off because the accessibility service is not enabled, even though
        // the preference is on.
        assertFalse(open.isSelected());
    }

    @Test
    public void perAppSwitchReachesTheServerAndComesBackAfterAFetch() {
        Activity main = driver.startToMain();
        driver.tab(main, 4);
        driver.signIn(main, PHONE);
        AutoKeepSettingActivity settings = openSettings(main).get();
        // perApp is kept so the per-app screen can be rebuilt later from the same intent.
        Intent perApp = driver.startedBy(settings.findViewById(com.book.keep.auto.R.id.layout_allow_app_list));
        AutoKeepAppSettingActivity apps = (AutoKeepAppSettingActivity) driver.open(perApp).get();
        View wechat = apps.findViewById(com.book.keep.auto.R.id.iv_wx);
        // For a freshly signed-in account the iv_wx switch starts selected.
        assertTrue(wechat.isSelected());

        // Settling first lets the throttle window from earlier taps run out, so the first click
        // counts.
        driver.settle(1000);
        driver.click(wechat);
        driver.click(wechat); // too fast: dropped

        // Only one toggle took effect, so both the switch and the preference end up off.
        assertFalse(wechat.isSelected());
        assertFalse(AutoKeepPrefs.isWxAutoKeep());
        // Forcing the local value back on means only a fetch from the server can turn it off
        // again, which proves the change reached the server.
        AutoKeepPrefs.setWxAutoKeep(true);
        assertTrue(refreshedUntil(() -> !AutoKeepPrefs.isWxAutoKeep()));
        // A fresh screen built from the same intent reads the fetched preference and shows the
        // switch off.
        View shown = ((AutoKeepAppSettingActivity) driver.open(perApp).get()).findViewById(com.book.keep.auto.R.id.iv_wx);
        assertFalse(shown.isSelected());
    }

    @Test
    public void serviceStopDialogOnTheHomeScreenLeadsToTheAccessibilitySettings() {
        Activity main = driver.startToMain();
        // Taken before navigating so the test can later pause and resume it to come back to it.
        ActivityController<Activity> home = driver.home();
        driver.tab(main, 4);
        driver.signIn(main, PHONE);
        becomeVip();
        // With overlays allowed and the account a VIP, the master switch goes straight to
        // accessibility settings.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<AutoKeepSettingActivity> settings = openSettings(main);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                driver.startedBy(settings.get().findViewById(com.book.keep.auto.R.id.iv_auto_open)).getAction());

        // back home without turning the accessibility service on
        driver.onMain(() -> {
            // Pausing and finishing settings, then resuming home, in one main-thread step plays
            // the user backing out without turning the service on.
            settings.pause();
            settings.get().finish();
            home.pause().resume();
            return null;
        });
        driver.settle(500);
        // getLatestDialog returns the most recently created dialog, which after the resume is the
        // service-stop dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = driver.onMain(() -> ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Only the prefix is checked, and the full text is passed as the failure message so a
        // mismatch shows it.
        assertTrue(text, text.startsWith("自动记账服务已停止"));

        // Waits before tapping the action so the click throttle does not drop the tap.
        driver.settle(1000);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, driver.startedBy(dialog.findViewById(R.id.tv_action)).getAction());
        // Tapping the action also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
