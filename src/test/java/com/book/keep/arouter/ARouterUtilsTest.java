package com.book.keep.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.book.keep.activity.VideoActivity;
import com.book.keep.home.MainActivity;
import com.book.keep.jsbridge.BridgeWebActivity;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.server.KeepServer;
import com.book.keep.vip.VipActivity;
import com.smart.scan.library.util.AppGlobal;
import com.usercenter2345.activity.UcLoginActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ARouterUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        AppGlobal.init(app);
        ARouterUtils.init(app);
    }

    /** ARouter keeps the first Application it is given for the whole JVM: forget it for the next test. */
    @After
    public void forgetRouter() throws Exception {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Field debuggable = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        debuggable.setAccessible(true);
        debuggable.set(null, false);
    }

    /** The next screen started that is of this class, waiting for the server's answer. */
    private Intent awaitStarted(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                    return started;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(screen.getSimpleName() + " not opened");
    }

    @Test
    public void mainAndVideoLinksOpenTheirScreensWithTheQueryAsExtras() throws InterruptedException {
        ARouterUtils.openDeeplink("app://com.book.keep/ar/activity/main?key_cmd=remind");
        assertEquals("remind", awaitStarted(MainActivity.class).getStringExtra("key_cmd"));

        VideoActivity.launch("/sdcard/guide 1.mp4");
        Intent video = awaitStarted(VideoActivity.class);
        assertEquals("/sdcard/guide 1.mp4", video.getStringExtra("videoUrl"));

        ARouterUtils.openDeeplink("https://127.0.0.1/ar/activity/main");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void vipGatedLinkSendsANonVipUserToTheVipPage() throws InterruptedException {
        ARouterUtils.openDeeplink("app://" + ArConstant.PLACEHOLDER_HOST + "/ar/activity/main?key_cmd=stat&key_check_vip=1");
        Intent vip = shadowOf(app).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(ArConstant.buildWebUrl(ArConstant.WebUrl.VIP), vip.getStringExtra(BridgeWebActivity.EXTRA_URL));

        // Only key_check_vip=1 asks for the check.
        ARouterUtils.openDeeplink("app://com.book.keep/ar/activity/main?key_cmd=stat&key_check_vip=0");
        assertEquals("stat", awaitStarted(MainActivity.class).getStringExtra("key_cmd"));
    }

    @Test
    public void serverGateSignsInOn401ThenSendsA403ToTheVipPage() throws InterruptedException {
        KeepServer.start();
        ARouterUtils.openDeeplink("app://com.book.keep/ar/activity/main?key_check_vip=1&key_type=stat");

        UcLoginActivity login = Robolectric.buildActivity(UcLoginActivity.class, awaitStarted(UcLoginActivity.class))
                .setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("13800000013");
        form.getChildAt(1).performClick();

        Intent vip = awaitStarted(VipActivity.class);
        assertEquals(ArConstant.buildWebUrl(ArConstant.WebUrl.VIP), vip.getStringExtra(BridgeWebActivity.EXTRA_URL));
    }
}
