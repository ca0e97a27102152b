/*
 * Opens the launch dialog's privacy page through PageSide and checks, on the resulting bridge
 * activity, which URL and headers it loads, how each page call answers, and which events the app
 * pushes back to the page. PageSide.openPrivacyPage hands back the activity, its WebView and
 * screen, plus call, lastEvent and events to talk to the page. The Inbox shadow is registered in
 * the class config. The last test reaches the debug web page from the settings screen and reads
 * the intent it starts. A server is started before each test, and its URL property is cleared
 * afterwards.
 */
package com.book.keep.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.book.keep.R;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.book.keep.third.wx.WxPayHelper;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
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

import java.util.List;
import java.util.Map;

/** From the app's start: the privacy page of the launch dialog in the bridge page, its calls and events; the debug web page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class, shadows = PageSide.Inbox.class)
public class BridgeWebActivityTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        KeepServer.start();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    private static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    @Test
    public void privacyLinkOfTheLaunchDialogOpensTheServersPageWithTheCommonHeaders() {
        PageSide page = PageSide.openPrivacyPage(driver);

        // The page comes from the server whose URL the property holds, at /h5/privacy.html.
        assertEquals(System.getProperty(HttpConfig.KEY_SERVER_URL) + "/h5/privacy.html",
                driver.onMain(() -> shadowOf(page.webView).getLastLoadedUrl()));
        Map<String, String> headers = driver.onMain(() -> shadowOf(page.webView).getLastAdditionalHttpHeaders());
        // notUsed must be "1" and timestamp absent; for launchCount and statusBarHeight only their
        // presence is checked.
        assertEquals("1", headers.get("notUsed"));
        assertTrue(headers.containsKey("launchCount"));
        assertTrue(headers.containsKey("statusBarHeight"));
        assertFalse(headers.containsKey("timestamp"));
        View titleBar = page.activity.findViewById(R.id.title_bar);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(page.activity.getString(R.string.str_user_secret),
                driver.onMain(() -> ((TextView) titleBar.findViewById(R.id.tv_title_bar_title)).getText().toString()));
    }

    @Test
    public void eachPageCallGetsItsDocumentedAnswer() {
        PageSide page = PageSide.openPrivacyPage(driver);
        // no statistics before the user agrees, so no header info
        assertEquals(400, code(page.call("jsx_getHeaderInfo", null)));
        // agree changes the 400 above: after it, getHeaderInfo is among the calls that answer 200.
        page.agree();
        String[][] okCalls = {
                {"jsx_getUserInfo", "{\"checkUid\":true}"},
                {"jsx_getLoginState", null}, {"jsx_statistics", "{\"actionId\":\"open\"}"},
                {"jsx_statisticsPropEvent", "{\"actionId\":\"prop\"}"},
                {"jsx_startCommonWebActivity", "{\"url\":\"http://127.0.0.1/a.html\"}"},
                {"jsx_goToLogin", "{\"reqId\":\"r1\"}"}, {"jsx_forceLoad", null},
                {"jsx_wxPay", "{\"appId\":\"wx\",\"prepayId\":\"p1\"}"},
                {"jsx_saveData", "{\"key\":\"k\",\"value\":\"v\"}"},
                {"jsx_queryApp", "{\"packageName\":\"com.book.keep\"}"},
                {"jsx_startApp", "{\"packageName\":\"com.book.keep\"}"},
                {"jsx_openDeepLink", "{\"deepLink\":\"app://com.book.keep/ar/activity/main\"}"},
                {"jsx_goRouter", "{\"router\":\"app://com.book.keep/ar/activity/main?key_cmd=bill\"}"},
                {"jsx_getReportInfo", null}, {"jsx_getAppInfo", null},
                {"jsx_onNeedInterceptBack", "{\"needIntercept\":0}"}, {"jsx_notifyPaySuccess", null},
                {"jsx_setEnableRefresh", "{\"enableRefresh\":1,\"bgRefreshColor\":\"#FFFFFF\",\"refreshBallColor\":\"#3088FF\"}"},
                {"jsx_getHeaderInfo", null},
        };
        for (String[] call : okCalls) {
            // The method name is the assertion message, so a failure names the call that did not
            // answer 200.
            assertEquals(call[0], 200, code(page.call(call[0], call[1])));
        }
        // getData reads back the value that saveData stored in the loop, so the loop must run
        // first.
        assertEquals("v", page.call("jsx_getData", "{\"key\":\"k\"}").getAsJsonObject("data").get("value").getAsString());
        assertEquals("android", page.call("jsx_getDeviceData", null).getAsJsonObject("data").get("os").getAsString());
        assertEquals(1, page.call("jsx_isVisible", null).getAsJsonObject("data").get("isVisible").getAsInt());
        // canIUse answers for each listed method, 1 for a known one and 0 for jsx_fly.
        JsonObject canUse = page.call("jsx_canIUse", "{\"methodList\":[\"jsx_wxPay\",\"jsx_fly\"]}")
                .getAsJsonObject("data").getAsJsonObject("result");
        assertEquals(1, canUse.get("jsx_wxPay").getAsInt());
        assertEquals(0, canUse.get("jsx_fly").getAsInt());
        // Encrypting and then decrypting with the same salt must give back the original text.
        String secret = page.call("jsx_encryptString", "{\"plainText\":\"abc\",\"salt\":3}")
                .getAsJsonObject("data").get("encryptText").getAsString();
        assertEquals("abc", page.call("jsx_decryptString", "{\"encryptText\":\"" + secret + "\",\"salt\":3}")
                .getAsJsonObject("data").get("plainText").getAsString());

        // Calls that need params answer -100 without them; an unknown method 404.
        for (String method : new String[]{"jsx_canIUse", "jsx_saveData", "jsx_getData", "jsx_queryApp",
                "jsx_openDeepLink", "jsx_goRouter", "jsx_startCommonWebActivity", "jsx_statistics",
                "jsx_encryptString", "jsx_decryptString", "jsx_closeAndNewWindow"}) {
            assertEquals(method, -100, code(page.call(method, null)));
        }
        assertEquals(404, code(page.call("jsx_fly", "{}")));

        // The window calls close the page.
        assertEquals(200, code(page.call("jsx_goBack", null)));
        // goBack finishes the page, and the two later window calls still answer 200 on the
        // finishing activity.
        assertTrue(page.activity.isFinishing());
        assertEquals(200, code(page.call("jsx_closeWindow", null)));
        assertEquals(200, code(page.call("jsx_closeAndNewWindow", "{\"url\":\"http://127.0.0.1/b.html\"}")));
    }

    @Test
    public void appEventsReachThePage() {
        PageSide page = PageSide.openPrivacyPage(driver);

        // The page asks for sign-in; the user signs in.
        page.call("jsx_goToLogin", "{\"reqId\":\"r7\"}");
        // The login screen that goToLogin started is signed in on; the event that follows carries
        // back the same reqId.
        driver.signInOn((UcLoginActivity) driver.followStarted(), "13800000031");
        JsonObject event = page.lastEvent();
        assertEquals("jsx_onLoginChanged", event.get("method").getAsString());
        assertEquals("r7", event.getAsJsonObject("data").get("reqId").getAsString());
        assertTrue(event.getAsJsonObject("data").get("isLogin").getAsBoolean());

        // WeChat's pay answer, as its callback passes it on
        driver.onMain(() -> {
            // Posted on the main thread as the pay callback would post it; -2 reaches the page
            // unchanged as respCode.
            WxPayHelper.postPayResult(-2);
            return null;
        });
        driver.settle(100);
        event = page.lastEvent();
        assertEquals("jsx_onWxPayResponse", event.get("method").getAsString());
        assertEquals(-2, event.getAsJsonObject("data").get("respCode").getAsInt());

        // A page that intercepts back gets the system back key instead of being closed.
        page.call("jsx_onNeedInterceptBack", "{\"needIntercept\":1}");
        // With needIntercept set to 1, back is handed to the page as jsx_backHandle of the system
        // type, and the activity stays open.
        driver.onMain(() -> {
            page.activity.onBackPressed();
            return null;
        });
        driver.settle(100);
        event = page.lastEvent();
        assertEquals("jsx_backHandle", event.get("method").getAsString());
        assertEquals(BridgeConstant.BACK_FROM_SYSTEM, event.getAsJsonObject("data").get("type").getAsInt());
        assertFalse(page.activity.isFinishing());

        // The user leaves the page.
        driver.onMain(page.screen::pause);
        driver.settle(100);
        event = page.lastEvent();
        assertEquals("jsx_onVisibilityChanged", event.get("method").getAsString());
        assertEquals(0, event.getAsJsonObject("data").get("visibility").getAsInt());

        // Back on the page after a while: shown and exposed again; then the user pulls to refresh.
        driver.settle(600);
        // Counting the events before resuming lets the check below look only at what the resume
        // and the refresh produce.
        int seen = page.events().size();
        driver.onMain(page.screen::resume);
        driver.settle(300);
        page.call("jsx_setEnableRefresh", "{\"enableRefresh\":1}");
        // Refresh was enabled by the page call above before autoRefresh starts a pull; the 1.5 s
        // wait lets its events arrive.
        driver.onMain(() -> ((RefreshLayout) page.activity.findViewById(R.id.smart_refresh_layout)).autoRefresh());
        driver.settle(1500);
        // List equality fails on any extra, missing or reordered event after the resume.
        assertEquals(List.of("jsx_onVisibilityChanged", "jsx_initPage", "jsx_onPageExposed", "jsx_initPage",
                "jsx_onPullRefresh"), page.events().subList(seen, page.events().size()));

        // The page reports a payment: the app fetches the user again and tells the page.
        page.call("jsx_notifyPaySuccess", null);
        // The user info fetch is asynchronous, so until polls the event names instead of reading
        // only the last event.
        assertTrue(driver.until(() -> page.events().contains("jsx_onUserInfoChanged")));
    }

    @Test
    public void debugMenuOpensTheDebugPageWhichOpensItsUrlWithTheChosenLook() {
        Activity main = driver.startToMain();
        driver.tab(main, 4);
        // Tab 4 gets 3 s before its settings button is used.
        driver.settle(3000);
        driver.click(main.findViewById(R.id.iv_to_set));
        Activity settings = driver.followStarted();
        driver.settle(1000);
        // Ten logo taps open the debug menu, which followStarted then picks up.
        for (int i = 0; i < 10; i++) {
            driver.onMain(() -> settings.findViewById(R.id.ivLogo).performClick());
        }
        Activity menu = driver.followStarted();
        driver.settle(1000);
        driver.click(menu.findViewById(R.id.rl_web_debug));
        Activity debug = driver.followStarted();
        assertTrue(debug instanceof DebugWebActivity);
        driver.onMain(() -> {
            ((TextView) debug.findViewById(R.id.et_title)).setText("调试");
            ((RadioGroup) debug.findViewById(R.id.rg_title_bar)).check(R.id.rb_no_title_bar);
            return null;
        });
        driver.click(debug.findViewById(R.id.btn_go));

        // btn_go starts the bridge page, and its intent is read from the shadow application rather
        // than from a running activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), intent.getComponent().getClassName());
        // The URL field is never filled, and the intent carries the field's hint text as the URL.
        assertEquals(debug.getString(R.string.debug_web_url_hint), intent.getStringExtra(BridgeWebActivity.EXTRA_URL));
        WebConfig config = intent.getParcelableExtra(BridgeWebActivity.EXTRA_WEB_CONFIG);
        assertEquals("调试", config.title);
        assertFalse(config.showTitleBar);
        // The chosen title and the no-title-bar option arrive in the WebConfig extra;
        // immersiveStatusBar is true although the test never set it.
        assertTrue(config.immersiveStatusBar);
    }
}
