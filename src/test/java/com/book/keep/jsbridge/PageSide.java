package com.book.keep.jsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.book.keep.R;
import com.book.keep.launch.AppDriver;
import com.book.keep.widget.WebLayout;
import com.github.lzyzsd.jsbridge2.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The web page's side of the bridge, doing what the page's script does (Robolectric's WebView runs
 * no script): calls through jsCallJavaAllInOne and reads what the app passes to jsbridge2Receive.
 */
public final class PageSide {
    private final AppDriver driver;
    private final FragmentActivity flash;
    public final BridgeWebActivity activity;
    /** The page's screen as the system runs it (pause, resume). */
    public final ActivityController<BridgeWebActivity> screen;
    public final BridgeWebView webView;
    private int calls;

    private PageSide(AppDriver driver, FragmentActivity flash, ActivityController<BridgeWebActivity> screen) {
        this.driver = driver;
        this.flash = flash;
        this.screen = screen;
        this.activity = screen.get();
        this.webView = driver.onMain(() -> ((WebLayout) activity.findViewById(R.id.web_layout)).getWebView());
    }

    /** From the launcher: the link 《隐私政策》 in the privacy dialog, tapped; the bridge page it opens. */
    public static PageSide openPrivacyPage(AppDriver driver) {
        FragmentActivity flash = (FragmentActivity) driver.launch();
        driver.settle(200);
        TextView content = driver.dialog(flash, "PmsPrivacyDialog").getDialog().findViewById(R.id.pms_privacy_content_tv);
        driver.onMain(() -> {
            Spanned text = (Spanned) content.getText();
            int at = text.toString().indexOf("《隐私政策》");
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
            return null;
        });
        PageSide page = new PageSide(driver, flash,
                driver.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        driver.settle(200);
        return page;
    }

    /** Back on the launch screen, the user agrees in the privacy dialog. */
    public void agree() {
        driver.click(driver.dialog(flash, "PmsPrivacyDialog").getDialog().findViewById(R.id.pms_positive_btn));
        driver.settle(1000);
    }

    /** Calls {method, params} as the page does; the answer the page gets. */
    public JsonObject call(String method, String params) {
        String id = "page_cb_" + (++calls);
        BridgeWebView.PageChannel channel = driver.onMain(
                () -> (BridgeWebView.PageChannel) shadowOf(webView).getJavascriptInterface("jsbridge2"));
        // The page's call is handed to the main thread; what the page got right after it is read
        // there in turn, before a later event to the page can replace it. Some answers come later.
        AtomicReference<String> first = new AtomicReference<>();
        driver.onMain(() -> {
            channel.send(BridgeConstant.HANDLER_NAME,
                    "{\"method\":\"" + method + "\"" + (params == null ? "" : ",\"params\":" + params) + "}", id);
            new Handler(Looper.getMainLooper()).post(() -> first.set(shadowOf(webView).getLastEvaluatedJavascript()));
            return null;
        });
        for (int i = 0; i < 100; i++) {
            for (JsonObject message : new JsonObject[]{parse(first.get()), lastMessage()}) {
                if (message.has("responseId") && id.equals(message.get("responseId").getAsString())) {
                    return JsonParser.parseString(message.get("responseData").getAsString()).getAsJsonObject();
                }
            }
            driver.settle(50);
        }
        throw new AssertionError(method + ": no answer; the page last got " + lastMessage());
    }

    /** The last app -> page event as the page receives it: {method, data}. */
    public JsonObject lastEvent() {
        return JsonParser.parseString(lastMessage().get("data").getAsString()).getAsJsonObject();
    }

    /** The methods of the app -> page events the page got so far, in order (with the Inbox shadow). */
    public List<String> events() {
        List<String> out = new ArrayList<>();
        for (String js : driver.onMain(() -> new ArrayList<>(((Inbox) Shadow.extract(webView)).scripts))) {
            JsonObject message = parse(js);
            if (!message.has("responseId")) {
                out.add(JsonParser.parseString(message.get("data").getAsString()).getAsJsonObject()
                        .get("method").getAsString());
            }
        }
        return out;
    }

    /** Robolectric's WebView, keeping every script the app runs in the page (the page's inbox). */
    @Implements(WebView.class)
    public static class Inbox extends ShadowWebView {
        private final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private JsonObject lastMessage() {
        return parse(driver.onMain(() -> shadowOf(webView).getLastEvaluatedJavascript()));
    }

    private static JsonObject parse(String js) {
        if (js == null) {
            return new JsonObject();
        }
        String start = "jsbridge2Receive(";
        return JsonParser.parseString(js.substring(js.lastIndexOf(start) + start.length(), js.lastIndexOf(')')))
                .getAsJsonObject();
    }
}
