// Stand-in for the JsBridge library's com.github.lzyzsd.jsbridge2.BridgeWebView (no registry serves
// it): a WebView that keeps named native handlers and passes calls both ways.
//
// Page -> app: the page calls window.jsbridge2.send(handlerName, data, callbackId); the handler
// registered under that name runs on the main thread and its answer is evaluated in the page as
// jsbridge2Receive({"responseId": callbackId, "responseData": answer}).
// App -> page: callHandler evaluates jsbridge2Receive({"handlerName", "data", "callbackId"}) and
// the page answers with window.jsbridge2.respond(callbackId, answer).
package com.github.lzyzsd.jsbridge2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String INTERFACE_NAME = "jsbridge2";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextCallbackId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageChannel(), INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = null;
        if (callBack != null) {
            callbackId = "native_cb_" + (++nextCallbackId);
            pendingCallbacks.put(callbackId, callBack);
        }
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            message.putOpt("callbackId", callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatchToPage(message);
    }

    private void dispatchToPage(JSONObject message) {
        evaluateJavascript("window.jsbridge2Receive && jsbridge2Receive(" + message + ");", null);
    }

    /**
     * The object the page sees as window.jsbridge2; its methods run on a WebView thread, so each
     * call is handed to the main thread.
     */
    public class PageChannel {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data, answer -> {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject message = new JSONObject();
                    try {
                        message.put("responseId", callbackId);
                        message.put("responseData", answer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dispatchToPage(message);
                });
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(() -> {
                CallBackFunction callBack = pendingCallbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            });
        }
    }
}
