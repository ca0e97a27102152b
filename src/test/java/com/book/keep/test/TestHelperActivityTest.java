/*
 * Drives the real app under Robolectric from launch to the debug menu, checks what each debug
 * screen shows, then checks the two menu settings that change state. A single test walks the whole
 * path: start the server, reach the main screen, open settings, tap the logo ten times, then open
 * each menu row through openedBy, which drains stale start requests, settles, taps and launches
 * whatever the tap asked for. The AES toggle is read in place on the menu, and the environment
 * switch is judged by AccountConfig's keys before and after tapping the usercenterSDK row.
 */
package com.book.keep.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.book.keep.R;
import com.book.keep.account.DebugAccountActivity;
import com.book.keep.jsbridge.DebugWebActivity;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.AccountConfig;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.galdetix.env.framework.FragmentContainerActivity;
import com.smart.scan.library.http.HttpConfig;
import com.smart.scan.library.phone.PhoneInfo;
import com.smart.scan.library.util.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * From the app's start: ten taps on the settings page's logo open the debug menu; each of its rows
 * opens its screen showing its data; the environment switch turns the sign-in keys AccountConfig
 * picks to the test pair.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class TestHelperActivityTest {
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // a fresh process: an earlier test's taps may lie ahead of this test's restarted clock
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so clearing the server URL here keeps later tests in
        // the same JVM from inheriting it.
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    /** The screen a tap on view asks for, started as the system would. */
    private Activity openedBy(View view) {
        // The empty body is deliberate: each call pops one pending start request, so the loop
        // drains them all and followStarted below can only see what this tap asked for.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not this tap's
        }
        // Every tap made through here is preceded by a 3000 ms settle, as the AES-row tap below
        // is, so successive taps never sit close together on the clock.
        driver.settle(3000);
        driver.click(view);
        Activity opened = driver.followStarted();
        // The opened screen gets 500 ms before callers read its views.
        driver.settle(500);
        return opened;
    }

    @Test
    public void tenLogoTapsOpenTheMenuWhoseScreensShowTheirDataAndTheEnvSwitchPicksTheTestKeys() {
        // Started before startToMain so the server is already up when the app launches.
        KeepServer.start();
        Activity main = driver.startToMain();
        driver.tab(main, 4);
        Activity settings = openedBy(main.findViewById(R.id.iv_to_set));
        View logo = settings.findViewById(R.id.ivLogo);
        for (int i = 0; i < 10; i++) {
            // peek leaves the queue untouched, and it is checked before every tap, so the menu
            // must open on exactly the tenth tap and on no earlier one; these ten taps are made
            // back to back with no settle between them.
            assertNull(shadowOf(app).peekNextStartedActivity());
            driver.click(logo);
        }
        Activity menu = driver.followStarted();
        assertTrue(menu instanceof TestHelperActivity);

        Activity account = openedBy(menu.findViewById(R.id.rl_account_debug));
        assertTrue(account instanceof DebugAccountActivity);
        List<String> user = driver.texts(account.findViewById(R.id.rv_info));
        // Every row must read as "key: value"; the emptiness check stops allMatch from passing on
        // an empty list, where it would be true.
        assertTrue(!user.isEmpty() && user.stream().allMatch(row -> row.contains(": ")));
        Activity web = openedBy(menu.findViewById(R.id.rl_web_debug));
        assertTrue(web instanceof DebugWebActivity);
        assertEquals(app.getString(R.string.debug_web_url_hint), ((TextView) web.findViewById(R.id.et_input)).getHint().toString());
        assertEquals("", ((TextView) openedBy(menu.findViewById(R.id.rl_remote_data)).findViewById(R.id.tv_data)).getText().toString());
        List<String> device = driver.texts(openedBy(menu.findViewById(R.id.rl_device_data)).findViewById(R.id.rv_info));
        assertTrue(device.contains("50uuid: " + PhoneInfo.getUuid()));
        List<String> appInfo = driver.texts(openedBy(menu.findViewById(R.id.rl_app_info)).findViewById(R.id.rv_info));
        // The list is order-sensitive: row 0 must be the package-name row and row 1 the app-name
        // row built from R.string.app_name.
        assertEquals("包名: com.book.keep", appInfo.get(0));
        assertEquals("应用名: " + app.getString(R.string.app_name), appInfo.get(1));

        // The same TextView is read before and after the tap, so the menu must update this label
        // in place; one tap flips it from the unencrypted wording to the encrypted one.
        TextView aes = menu.findViewById(R.id.tv_use_aes_status);
        assertEquals("返回数据不加密（点击切换）", aes.getText().toString());
        driver.settle(3000);
        driver.click(menu.findViewById(R.id.rl_use_aes));
        assertEquals("返回数据加密（点击切换）", aes.getText().toString());

        // Before the switch AccountConfig hands out account_uc_key; after it, the key and the AES
        // value both come from the _test strings.
        assertEquals(app.getString(R.string.account_uc_key), AccountConfig.getUcKey());
        Activity env = openedBy(menu.findViewById(R.id.rl_env_switch));
        assertTrue(env instanceof FragmentContainerActivity);
        ViewGroup rows = env.findViewById(com.galdetix.env.R.id.ll_env_settings);
        View userCenter = null;
        // Scans every row and keeps the one whose texts include the usercenterSDK label; if
        // several match, the last one wins, and if none does, userCenter stays null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (driver.texts(rows.getChildAt(i)).contains("usercenterSDK (usercenterSDK)")) {
                userCenter = rows.getChildAt(i);
            }
        }
        driver.click(userCenter);
        // After one tap the row's texts are exactly its label followed by "test", showing that it
        // now names the test environment.
        assertEquals(List.of("usercenterSDK (usercenterSDK)", "test"), driver.texts(userCenter));
        assertEquals(app.getString(R.string.account_uc_key_test), AccountConfig.getUcKey());
        assertEquals(app.getString(R.string.account_uc_aes_test), AccountConfig.getUcAes());
    }
}
