/*
 * Gives bridge handlers a narrow way to act on the fragment that shows the page. Each call fetches
 * the fragment from a weak reference. Once the fragment has been collected, each call does
 * nothing, or returns a not-visible state. The back-key flag lives here and not in the fragment; a
 * handler sets it and others read it through needInterceptBack.
 */
package com.book.keep.jsbridge;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.book.keep.R;
import com.book.keep.widget.WebLayout;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

/**
 * What the bridge calls may do to the page that hosts them: window, back, refresh and events to
 * the page. Keeps whether the page intercepts the back key.
 */
public class BridgeHost {

    /**
     * Weak, so a handler holding this host does not keep a closed fragment alive.
     */
    private final WeakReference<BridgeWebFragment> fragmentRef;
    /**
     * A plain field with no synchronization; it stays false until a handler sets it.
     */
    private boolean needInterceptBack;

    public BridgeHost(BridgeWebFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public boolean needInterceptBack() {
        return needInterceptBack;
    }

    public void setNeedInterceptBack(boolean needInterceptBack) {
        this.needInterceptBack = needInterceptBack;
    }

    public void closeWindow() {
        BridgeWebFragment fragment = fragmentRef.get();
        Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity != null) {
            // Finishes the whole hosting activity, not only the fragment.
            activity.finish();
        }
    }

    public void goBack(int type) {
        BridgeWebFragment fragment = fragmentRef.get();
        if (fragment != null) {
            // type is passed on unchanged; BridgeWebFragment.goBack decides what it means.
            fragment.goBack(type);
        }
    }

    /**
     * Reloads the page as it is now.
     */
    public void forceLoad() {
        BridgeWebFragment fragment = fragmentRef.get();
        // getView is null before the fragment's view exists or after it is destroyed; in those
        // cases nothing reloads.
        View root = fragment == null ? null : fragment.getView();
        // Looked up inside the fragment's own view, so only a WebLayout with the id web_layout in
        // this fragment is reloaded.
        WebLayout webLayout = root == null ? null : root.findViewById(R.id.web_layout);
        if (webLayout != null && webLayout.getWebView() != null) {
            webLayout.getWebView().reload();
        }
    }

    public int getVisibleState() {
        BridgeWebFragment fragment = fragmentRef.get();
        // A collected fragment reports IS_NOT_VISIBLE instead of throwing.
        return fragment == null ? BridgeConstant.IS_NOT_VISIBLE : fragment.getVisibility();
    }

    public void callJsHandler(String methodName, @Nullable JsonObject data) {
        BridgeWebFragment fragment = fragmentRef.get();
        if (fragment != null) {
            // data may be null and is passed on as it is.
            fragment.callJsMethod(methodName, data);
        }
    }

    public void setEnableRefresh(boolean enable) {
        BridgeWebFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.setRefreshEnabled(enable);
        }
    }

    /**
     * Colours as the page writes them ("#RRGGBB"); an unparsable one throws to the caller.
     */
    public void setRefreshColors(String bgColor, String ballColor) {
        BridgeWebFragment fragment = fragmentRef.get();
        if (fragment != null) {
            // Colours are parsed only while the fragment exists. The background is set before
            // ballColor is parsed, so an unparsable ballColor still leaves the new background in
            // place.
            fragment.setRefreshBackgroundColor(Color.parseColor(bgColor));
            fragment.setRefreshHeaderColor(Color.parseColor(ballColor));
        }
    }
}
