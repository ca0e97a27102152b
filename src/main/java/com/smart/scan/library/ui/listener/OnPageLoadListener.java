package com.smart.scan.library.ui.listener;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

/**
 * Callbacks of a web page container while it loads pages and handles their deep links.
 */
public interface OnPageLoadListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedError();

    void onReceivedTitle(WebView webView, String title);

    void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response);

    /**
     * Whether the page may open this deep link.
     */
    boolean isDeeplinkWhite(Intent intent);

    void onPageDeepLinkJump(String url);

    void onDeepLinkAppUninstall(String url);

    /**
     * Extra request headers for loading this url.
     */
    Map<String, String> getHeaderMap(String url);

    /**
     * The page went deeper than its first entry: a close button is wanted.
     */
    void showCloseView();
}
