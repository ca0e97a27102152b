/*
 * End-to-end Robolectric journey through the bookkeeping app. Each test starts KeepServer,
 * launches the app to its main activity through AppDriver and opens the Mine tab, then drives taps
 * and reads views through the driver. The first test signs in, opens two grid entries and
 * settings, checks the version and upgrade reply, and signs out. The second opens the VIP page,
 * sends a WeChat pay order and checks that VIP appears only after the server records a purchase.
 * The server URL property is cleared after each test.
 */
package com.book.keep.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.activity.SettingActivity;
import com.book.keep.auto.setting.AutoKeepSettingActivity;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.remind.act.RemindListActivity;
import com.book.keep.server.KeepServer;
import com.book.keep.third.event.WxPayRespEvent;
import com.book.keep.third.wx.WxPayHelper;
import com.book.keep.vip.VipActivity;
import com.google.gson.JsonObject;
import com.smart.scan.library.http.HttpConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * From the app's start: the Mine tab, sign-in on the user-center login screen, the function grid,
 * settings (version, upgrade check, sign-out), the VIP page and a WeChat pay request.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class AccountJourneyTest {
    private final AppDriver driver = new AppDriver();
    private KeepServer server;
    private Activity main;

    @Before
    public void startAtMineTab() {
        server = KeepServer.start();
        main = driver.startToMain();
        // Tab index 4 is the Mine tab this class works from.
        driver.tab(main, 4);
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    private String userName() {
        // View reads go through driver.onMain because, in INSTRUMENTATION_TEST looper mode, the
        // test body runs on its own thread and not on the main looper.
        return driver.onMain(() -> ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    /** Lets ClickThrottle's 500 ms of wall-clock time pass before the next guarded tap. */
    private void pause() {
        // Settling for 3000 ms leaves a wide margin over the 500 ms throttle window.
        driver.settle(3000);
    }

    private String signIn(String phone) {
        driver.signIn(main, phone);
        return userName();
    }

    private Intent nextStarted() {
        // Each call takes the next recorded start from the shadow application, so the assertions
        // consume starts in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signInFromMineTabThenGridSettingsAndSignOut() {
        assertEquals("登录/注册", userName());

        assertEquals("用户0001", signIn("13800000001"));
        // After a non-VIP sign-in, the VIP label stays hidden and the open-VIP entry shows.
        assertEquals(View.GONE, (int) driver.onMain(() -> main.findViewById(R.id.iv_vip_label).getVisibility()));
        assertEquals(View.VISIBLE, (int) driver.onMain(() -> main.findViewById(R.id.vg_open_vip).getVisibility()));
        assertFalse(AccountHelper.isVip());

        RecyclerView grid = main.findViewById(R.id.rv_functions);
        pause();
        // Grid children 0 and 2 are expected to open auto-keep settings and the reminder list.
        driver.click(driver.onMain(() -> grid.getChildAt(0)));
        assertEquals(AutoKeepSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        pause();
        driver.click(driver.onMain(() -> grid.getChildAt(2)));
        assertEquals(RemindListActivity.class.getName(), nextStarted().getComponent().getClassName());

        pause();
        driver.click(main.findViewById(R.id.iv_to_set));
        Activity settings = driver.followStarted();
        assertTrue(settings instanceof SettingActivity);
        String version = driver.onMain(() -> ((TextView) settings.findViewById(R.id.tvNewVersion)).getText().toString());
        assertTrue(version, version.startsWith("v "));
        pause();
        driver.click(settings.findViewById(R.id.rlUpgrade));
        // The upgrade check ends in the toast saying there is no newer version.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        pause();
        driver.click(settings.findViewById(R.id.tv_exit_login));
        // Sign-out finishes the settings screen and clears both the login state and the stored
        // ticket; the Mine tab's name goes back to the sign-in prompt.
        driver.settle(500);
        assertTrue(settings.isFinishing());
        assertFalse(AccountHelper.isLoggedIn());
        assertEquals("", AccountHelper.getString("Scan-Ticket"));
        assertEquals("登录/注册", userName());
    }

    /**
     * Collects the response code of each WxPayRespEvent posted while it is registered on the
     * default EventBus.
     */
    public static class PayResults {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(WxPayRespEvent event) {
            codes.add(event.getRespCode());
        }
    }

    @Test
    public void vipPageOpensAndAPayRequestEndsUnpaid() {
        signIn("13800000002");
        pause();
        driver.click(main.findViewById(R.id.vg_vip_container));
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());

        PayResults results = new PayResults();
        EventBus.getDefault().register(results);
        JsonObject order = new JsonObject();
        order.addProperty("appId", "wx_placeholder_app_id");
        order.addProperty("prepayId", "prepay1");
        driver.onMain(() -> {
            WxPayHelper.pay(order);
            return null;
        });
        driver.settle(500);
        EventBus.getDefault().unregister(results);

        // No pay response is posted within the 500 ms wait, and refreshing the profile leaves the
        // user non-VIP, so the pay request alone does not grant VIP.
        assertTrue(results.codes.isEmpty());
        driver.onMain(() -> {
            AccountRemote.refreshUserInfo();
            return null;
        });
        driver.settle(500);
        assertFalse(AccountHelper.isVip());

        // only the test's own purchase on the server makes the user VIP; the Mine tab then shows it
        server.makeVip("13800000002", "year", 365, "98");
        driver.onMain(() -> {
            AccountRemote.refreshUserInfo();
            return null;
        });
        // Polls for up to 100 × 50 ms = 5 s until the refresh marks the account VIP, then waits
        // 300 ms more for the Mine tab to show it.
        for (int i = 0; i < 100 && !AccountHelper.isVip(); i++) {
            driver.settle(50);
        }
        driver.settle(300);
        assertEquals(View.VISIBLE, (int) driver.onMain(() -> main.findViewById(R.id.iv_vip_label).getVisibility()));
        String end = driver.onMain(() -> ((TextView) main.findViewById(R.id.tv_vip_end_date)).getText().toString());
        // The end-date label starts with its caption, followed by the date.
        assertTrue(end, end.startsWith("到期时间 "));
    }
}
