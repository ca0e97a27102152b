/*
 * A FrameLayout that builds a full-size BridgeWebView and routes its client callbacks to an
 * optional OnPageLoadListener. Navigation goes through openLink, which reloads http(s) URLs itself
 * with the listener's headers and turns every other scheme into a browsable Intent, gated by the
 * listener's deep-link whitelist. A file chooser opened by the page is forwarded to the host
 * activity set with setActivity, and the pending callback is held until the host passes the result
 * to onActivityResult or release answers it with null. Callers forward resume and pause to onShow
 * and onPause and call release when done.
 */
package com.book.keep.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge2.BridgeWebView;
import com.smart.scan.library.ui.listener.OnPageLoadListener;

import java.util.Map;

/**
 * Hosts the page's BridgeWebView: reports loading to the OnPageLoadListener, loads http(s) links
 * in place with the listener's headers, opens other schemes as deep links, and picks files for
 * the page through the activity (request code 444, see BridgeWebActivity#onActivityResult).
 */
public class WebLayout extends FrameLayout {

    /**
     * The host activity must send results for this code to onActivityResult, or the page's chooser
     * never completes.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 444;

    private final BridgeWebView webView;
    @Nullable
    private OnPageLoadListener onPageLoadListener;
    @Nullable
    private Activity activity;
    @Nullable
    private ValueCallback<Uri[]> filePathCallback;

    public WebLayout(Context context) {
        this(context, null);
    }

    public WebLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        webView = new BridgeWebView(context);
        // Enables DOM storage (localStorage and sessionStorage) for pages.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public void setActivity(@Nullable Activity activity) {
        this.activity = activity;
    }

    public void setOnPageLoadListener(@Nullable OnPageLoadListener listener) {
        onPageLoadListener = listener;
    }

    /**
     * Goes one page back when the page has history; true when it did.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onShow() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    /**
     * The file chooser's result: the picked file for RESULT_OK, none otherwise.
     */
    public void onActivityResult(int resultCode, @Nullable Intent data) {
        if (filePathCallback != null) {
            // parseResult yields null when resultCode is not RESULT_OK or there is no data;
            // clearing the field afterwards keeps a second result from reaching the same callback.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    public void release() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        // The WebView is detached before destroy, and the activity reference is dropped; the
        // layout is not usable after this.
        removeView(webView);
        webView.destroy();
        activity = null;
    }

    private boolean openLink(WebView view, String url) {
        // A null URL returns false, so the WebView handles the navigation itself.
        if (url == null) {
            return false;
        }
        // Returning true means the WebView does not load the URL on its own; it is loaded here
        // instead, so the listener's headers, when there are any, go with it.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Map<String, String> headers = onPageLoadListener == null ? null : onPageLoadListener.getHeaderMap(url);
            if (headers == null) {
                view.loadUrl(url);
            } else {
                view.loadUrl(url, headers);
            }
            if (onPageLoadListener != null) {
                onPageLoadListener.showCloseView();
            }
            return true;
        }
        try {
            // Other schemes, including intent: URIs, become an Intent; adding BROWSABLE and
            // clearing component and selector keeps the URI from naming a specific component and
            // limits it to activities that accept browser links.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // A link the whitelist rejects is still consumed (true), so the WebView never tries to
            // load it.
            if (onPageLoadListener != null && !onPageLoadListener.isDeeplinkWhite(intent)) {
                return true;
            }
            // NEW_TASK because the view's context need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            if (onPageLoadListener != null) {
                onPageLoadListener.onPageDeepLinkJump(url);
            }
        } catch (ActivityNotFoundException e) {
            if (onPageLoadListener != null) {
                onPageLoadListener.onDeepLinkAppUninstall(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every non-http(s) URL is consumed, whether it was opened, rejected or failed.
        return true;
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return openLink(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (onPageLoadListener != null) {
                onPageLoadListener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (onPageLoadListener != null) {
                onPageLoadListener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures are reported; broken images or scripts are not.
            if (request.isForMainFrame() && onPageLoadListener != null) {
                onPageLoadListener.onReceivedError();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (onPageLoadListener != null) {
                onPageLoadListener.onReceivedHttpError(view, request, errorResponse);
            }
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (onPageLoadListener != null) {
                onPageLoadListener.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Returning false without keeping the callback tells the WebView that no chooser was
            // shown.
            if (activity == null) {
                return false;
            }
            if (filePathCallback != null) {
                // A chooser still pending from before is answered with null, so that request
                // completes before the new one takes its place.
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = callback;
            try {
                activity.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                filePathCallback = null;
                return false;
            }
            return true;
        }
    }
}
