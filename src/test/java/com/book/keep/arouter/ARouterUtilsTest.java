/*
 * Starts the app with a local KeepServer, opens the privacy page from the launch dialog and sends
 * jsx_goRouter links through its bridge, then checks which activity the app starts. A plain main
 * link opens MainActivity on the tab that key_cmd names. Links with key_check_vip either go
 * straight to VipActivity or pass through sign-in when the server answers. The after hook clears
 * the server URL property and ARouter's static state.
 */
package com.book.keep.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.book.keep.R;
import com.book.keep.home.MainActivity;
import com.book.keep.jsbridge.BridgeWebActivity;
import com.book.keep.jsbridge.PageSide;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;

/** From the app's start: links a web page routes (jsx_goRouter) open their screens, behind the VIP gate where they ask for it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class ARouterUtilsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        // The VIP test builds its expected URL from the HttpConfig.KEY_SERVER_URL system property,
        // and tearDown clears that property.
        KeepServer.start();
    }

    /** ARouter keeps the first Application it is given for the whole JVM: forget it for the next test. */
    @After
    public void tearDown() throws Exception {
        // Without this, the server URL property would carry over into later tests in the same JVM.
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Field debuggable = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        debuggable.setAccessible(true);
        debuggable.set(null, false);
    }

    /** The page routes link; the next screen the app asks for, once it has. */
    private Intent route(PageSide page, String link) {
        // The bridge call returns a JSON result at once, and its code must be 200 before any
        // screen starts.
        assertEquals(200, page.call("jsx_goRouter", "{\"router\":\"" + link + "\"}").get("code").getAsInt());
        // peek leaves the recorded intent in place so that the get below can return it. The loop
        // settles 50 ms a round, for up to 100 rounds.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            driver.settle(50);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainLinkOpensTheHomeScreenOnTheTabOfItsCommand() {
        PageSide page = PageSide.openPrivacyPage(driver);
        Intent intent = route(page, "app://com.book.keep/ar/activity/main?key_cmd=stat");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        Activity main = InstrumentationRegistry.getInstrumentation().startActivitySync(intent);
        driver.settle(300);
        ViewGroup bar = main.findViewById(R.id.tab_layout);
        // key_cmd=stat must leave the icon of the fourth tab (index 3) selected.
        assertTrue(driver.onMain(() -> bar.getChildAt(3).findViewById(R.id.bottom_img).isSelected()));
    }

    @Test
    public void vipGatedLinksSendANonVipUserToTheVipPageAfterSignInWhereTheServerAsks() {
        PageSide page = PageSide.openPrivacyPage(driver);
        String vipUrl = System.getProperty(HttpConfig.KEY_SERVER_URL) + "/h5/vip.html";
        // checked here: not VIP
        Intent vip = route(page, "app://" + ArConstant.PLACEHOLDER_HOST + "/ar/activity/main?key_cmd=stat&key_check_vip=1");
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(vipUrl, vip.getStringExtra(BridgeWebActivity.EXTRA_URL));

        // checked by the server: 401 asks for sign-in, then 403 sends to the VIP page
        Intent signIn = route(page, "app://com.book.keep/ar/activity/main?key_check_vip=1&key_type=stat");
        assertEquals(UcLoginActivity.class.getName(), signIn.getComponent().getClassName());
        // signInOn completes the login screen with this phone number; after that, the server's 403
        // leads on to the VIP page.
        driver.signInOn((UcLoginActivity) InstrumentationRegistry.getInstrumentation().startActivitySync(signIn),
                "13800000032");
        Intent next = null;
        // Other screens may start after sign-in. The loop keeps the latest intent it sees and
        // stops once that intent is for VipActivity, or after 100 rounds of 50 ms.
        for (int i = 0; i < 100 && (next == null || !next.getComponent().getClassName().equals(VipActivity.class.getName())); i++) {
            driver.settle(50);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next = started == null ? next : started;
        }
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(vipUrl, next.getStringExtra(BridgeWebActivity.EXTRA_URL));
    }
}
