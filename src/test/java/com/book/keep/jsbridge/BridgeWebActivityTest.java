package com.book.keep.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.book.keep.R;
import com.book.keep.arouter.ARouterUtils;
import com.book.keep.account.event.SignInResultEvent;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.launch.privacy.PermissionUtil;
import com.book.keep.third.event.WxPayRespEvent;
import com.book.keep.widget.WebLayout;
import com.github.lzyzsd.jsbridge2.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.ApplicationHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        AppGlobal.init(app);
        ApplicationHolder.setApp(app);
        StatisticLogger.init();
        ARouterUtils.init(app);
    }

    /** The privacy page as the settings row opens it. */
    private ActivityController<BridgeWebActivity> openPrivacyPage() {
        PermissionUtil.openPrivacyPolicy();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BridgeWebActivity.class, intent).setup();
    }

    private static BridgeWebView webViewOf(BridgeWebActivity activity) {
        return ((WebLayout) activity.findViewById(R.id.web_layout)).getWebView();
    }

    /** The last message the app passed to the page: jsbridge2Receive(message). */
    private static JsonObject lastMessageToPage(BridgeWebView webView) {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String start = "jsbridge2Receive(";
        return JsonParser.parseString(js.substring(js.lastIndexOf(start) + start.length(), js.lastIndexOf(')')))
                .getAsJsonObject();
    }

    /** An app -> page event as the page receives it: {method, data}. */
    private static JsonObject lastEvent(BridgeWebView webView) {
        return JsonParser.parseString(lastMessageToPage(webView).get("data").getAsString()).getAsJsonObject();
    }

    /** Calls jsCallJavaAllInOne as the page does and returns the answer the page gets. */
    private static JsonObject callFromPage(BridgeWebView webView, String method, String params) {
        BridgeWebView.PageChannel page = (BridgeWebView.PageChannel) shadowOf(webView).getJavascriptInterface("jsbridge2");
        String request = "{\"method\":\"" + method + "\"" + (params == null ? "" : ",\"params\":" + params) + "}";
        page.send(BridgeConstant.HANDLER_NAME, request, "cb_" + method);
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject message = lastMessageToPage(webView);
        assertEquals("cb_" + method, message.get("responseId").getAsString());
        return JsonParser.parseString(message.get("responseData").getAsString()).getAsJsonObject();
    }

    private static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    @Test
    public void privacyPageLoadsItsUrlWithTheCommonHeaders() {
        BridgeWebActivity activity = openPrivacyPage().get();
        BridgeWebView webView = webViewOf(activity);

        assertEquals(app.getString(R.string.url_privacy), shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertEquals("1", headers.get("notUsed"));
        assertTrue(headers.containsKey("launchCount"));
        assertTrue(headers.containsKey("statusBarHeight"));
        assertFalse(headers.containsKey("timestamp"));
        View titleBar = activity.findViewById(R.id.title_bar);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(app.getString(R.string.str_user_secret),
                ((TextView) titleBar.findViewById(R.id.tv_title_bar_title)).getText().toString());
    }

    @Test
    public void eachPageCallGetsItsDocumentedAnswer() {
        ActivityController<BridgeWebActivity> page = openPrivacyPage();
        BridgeWebView webView = webViewOf(page.get());
        String[][] okCalls = {
                {"jsx_getHeaderInfo", null}, {"jsx_getUserInfo", "{\"checkUid\":true}"},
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
                {"jsx_getDeviceData", null}, {"jsx_getReportInfo", null}, {"jsx_getAppInfo", null},
                {"jsx_onNeedInterceptBack", "{\"needIntercept\":0}"}, {"jsx_notifyPaySuccess", null},
                {"jsx_isVisible", null},
                {"jsx_setEnableRefresh", "{\"enableRefresh\":1,\"bgRefreshColor\":\"#FFFFFF\",\"refreshBallColor\":\"#3088FF\"}"},
        };
        for (String[] call : okCalls) {
            assertEquals(call[0], 200, code(callFromPage(webView, call[0], call[1])));
        }
        assertEquals("v", callFromPage(webView, "jsx_getData", "{\"key\":\"k\"}").getAsJsonObject("data").get("value").getAsString());
        assertEquals("android", callFromPage(webView, "jsx_getDeviceData", null).getAsJsonObject("data").get("os").getAsString());
        assertEquals(1, callFromPage(webView, "jsx_isVisible", null).getAsJsonObject("data").get("isVisible").getAsInt());
        JsonObject canUse = callFromPage(webView, "jsx_canIUse", "{\"methodList\":[\"jsx_wxPay\",\"jsx_fly\"]}")
                .getAsJsonObject("data").getAsJsonObject("result");
        assertEquals(1, canUse.get("jsx_wxPay").getAsInt());
        assertEquals(0, canUse.get("jsx_fly").getAsInt());
        String secret = callFromPage(webView, "jsx_encryptString", "{\"plainText\":\"abc\",\"salt\":3}")
                .getAsJsonObject("data").get("encryptText").getAsString();
        assertEquals("abc", callFromPage(webView, "jsx_decryptString", "{\"encryptText\":\"" + secret + "\",\"salt\":3}")
                .getAsJsonObject("data").get("plainText").getAsString());

        // Calls that need params answer -100 without them; an unknown method 404.
        for (String method : new String[]{"jsx_canIUse", "jsx_saveData", "jsx_getData", "jsx_queryApp",
                "jsx_openDeepLink", "jsx_goRouter", "jsx_startCommonWebActivity", "jsx_statistics",
                "jsx_encryptString", "jsx_decryptString", "jsx_closeAndNewWindow"}) {
            assertEquals(method, -100, code(callFromPage(webView, method, null)));
        }
        assertEquals(404, code(callFromPage(webView, "jsx_fly", "{}")));

        // The window calls close the page.
        assertEquals(200, code(callFromPage(webView, "jsx_goBack", null)));
        assertTrue(page.get().isFinishing());
        assertEquals(200, code(callFromPage(webView, "jsx_closeWindow", null)));
        assertEquals(200, code(callFromPage(webView, "jsx_closeAndNewWindow", "{\"url\":\"http://127.0.0.1/b.html\"}")));
    }

    @Test
    public void appEventsReachThePage() {
        ActivityController<BridgeWebActivity> page = openPrivacyPage();
        BridgeWebView webView = webViewOf(page.get());

        EventBus.getDefault().post(new WxPayRespEvent(-2));
        JsonObject event = lastEvent(webView);
        assertEquals("jsx_onWxPayResponse", event.get("method").getAsString());
        assertEquals(-2, event.getAsJsonObject("data").get("respCode").getAsInt());

        EventBus.getDefault().post(new SignInResultEvent(true, "r7"));
        event = lastEvent(webView);
        assertEquals("jsx_onLoginChanged", event.get("method").getAsString());
        assertEquals("r7", event.getAsJsonObject("data").get("reqId").getAsString());
        assertFalse(event.getAsJsonObject("data").get("isLogin").getAsBoolean());

        // A page that intercepts back gets the system back key instead of being closed.
        callFromPage(webView, "jsx_onNeedInterceptBack", "{\"needIntercept\":1}");
        page.get().onBackPressed();
        event = lastEvent(webView);
        assertEquals("jsx_backHandle", event.get("method").getAsString());
        assertEquals(BridgeConstant.BACK_FROM_SYSTEM, event.getAsJsonObject("data").get("type").getAsInt());
        assertFalse(page.get().isFinishing());

        page.pause();
        event = lastEvent(webView);
        assertEquals("jsx_onVisibilityChanged", event.get("method").getAsString());
        assertEquals(0, event.getAsJsonObject("data").get("visibility").getAsInt());
    }

    @Test
    public void debugPageOpensItsUrlInTheBridgePageWithTheChosenLook() {
        DebugWebActivity debug = Robolectric.buildActivity(DebugWebActivity.class).setup().get();
        ((TextView) debug.findViewById(R.id.et_title)).setText("调试");
        ((RadioGroup) debug.findViewById(R.id.rg_title_bar)).check(R.id.rb_no_title_bar);
        debug.findViewById(R.id.btn_go).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getString(R.string.debug_web_url_hint), intent.getStringExtra(BridgeWebActivity.EXTRA_URL));
        WebConfig config = intent.getParcelableExtra(BridgeWebActivity.EXTRA_WEB_CONFIG);
        assertEquals("调试", config.title);
        assertFalse(config.showTitleBar);
        assertTrue(config.immersiveStatusBar);
    }
}
