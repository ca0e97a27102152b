/*
 * Hosts a JsBridge-enabled WebView page and keeps the page's script informed of native state.
 * onCreate parses the URL and an optional WebConfig. onCreateView builds the title bar, refresh
 * layout and WebView, and onViewCreated loads the URL with headers built from common parameters.
 * Pause, resume, hidden-state and user-visible-hint changes all reach setPageVisible, which sends
 * jsx_onVisibilityChanged and a throttled page-exposure pair. Sign-in and pay-response events
 * arrive through EventBus and are forwarded to the page with callJsMethod. Back presses are
 * offered first to the page, then to its history, and only then finish the activity.
 */
package com.book.keep.jsbridge;

import bill2.FuncUsageStore;
import bill2.LaunchStats;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.book.keep.R;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.event.SignInResultEvent;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.third.event.WxPayRespEvent;
import com.book.keep.widget.TwoBallHeader;
import com.book.keep.widget.WebLayout;
import com.github.lzyzsd.jsbridge2.BridgeWebView;
import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.ui.fragment.BaseFragment;
import com.smart.scan.library.ui.listener.OnPageLoadListener;
import com.smart.scan.library.ui.widget.TitleBarWithClose;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.AppUtil;
import com.smart.scan.library.util.DebugStrings;
import com.smart.scan.library.util.DpUtil;
import com.smart.scan.library.util.NetworkUtil;
import com.smart.scan.library.util.WebUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BridgeWebFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and parseArguments; both sides must use the same key for a
     * value to come back out of the arguments.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_WEB_CONFIG = "param_web_config";

    private static final String TAG = "BridgeWebFragment";

    /**
     * Minimum gap in milliseconds between two page-exposure notifications; exposePage compares it
     * with the time since lastExposeTime.
     */
    private static final long EXPOSE_INTERVAL_MS = 500L;
    /**
     * Main-thread handler for the delayed visibility check. It is created in parseArguments during
     * onCreate and cleared in releaseResources, so it is null before onCreate and after destroy,
     * and scheduleVisibility then skips the delayed path.
     */
    @Nullable
    private Handler handler;

    private String url;
    private WebConfig webConfig;
    private View rootView;
    private TitleBarWithClose titleBar;
    private SmartRefreshLayout refreshLayout;
    private TwoBallHeader refreshHeader;
    private WebLayout webLayout;
    private BridgeWebView webView;
    private BridgeHost jsHandler;

    /**
     * Last visibility sent to the page, 1 for shown and 0 for hidden. dispatchVisibilityChanged
     * sets it, and so does onCreateView when the fragment already has the user-visible hint.
     */
    private int visibility;

    /**
     * Wall-clock time of the last exposure or load. A value of 0 lets the next exposePage fire at
     * once.
     */
    private long lastExposeTime = 0;

    /**
     * Packs the URL and, when non-null, the WebConfig into the arguments so parseArguments can
     * read them back in onCreate. A null config leaves the key absent, and webConfig stays null.
     */
    public static BridgeWebFragment newInstance(String url, WebConfig webConfig) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        if (webConfig != null) {
            args.putParcelable(ARG_WEB_CONFIG, webConfig);
        }

        BridgeWebFragment fragment = new BridgeWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from initViews after webView is taken from webLayout, and does nothing if the layout
     * returned no WebView.
     */
    private void initWebView() {
        if (webView == null) {
            return;
        }

        // 初始化jsHandler
        jsHandler = new BridgeHost(this);
        // BridgeHost receives this fragment, and the same instance is asked later in
        // handleBackPressed whether the page wants to intercept back.
        JsBridgeHandlerAdapter wrapper = new JsBridgeHandlerAdapter(new BridgeHandler(jsHandler, getActivity()));
        // 前端统一通过 jsCallJavaAllInOne 调用 jsHandler 对应的方法
        webView.registerHandler("jsCallJavaAllInOne", wrapper);

        if (webConfig != null && !webConfig.forbidSysLongClick) {
            webView.setLongClickable(false);
        } else {
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }

        webLayout.setOnPageLoadListener(new OnPageLoadListener() {
            @Override
            public void onPageStarted(String s) {
                onPageStart();

            }

            @Override
            public void onPageFinished(String s) {
                onPageFinish();
            }

            @Override
            public void onReceivedError() {
                onPageError();
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // Only pages with autoTitle show their document title. A title that normalizes to
                // the same string as the original URL is ignored, so the title set from WebConfig
                // is kept instead.
                if (null != webConfig && webConfig.autoTitle && titleBar != null && !TextUtils.isEmpty(s)) {
                    String originUrl = webView.getOriginalUrl();
                    if (!(!TextUtils.isEmpty(originUrl) && WebUtils.normalizeUrl(originUrl).equals(WebUtils.normalizeUrl(s)))) {
                        titleBar.setTitle(s);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

            }

            @Override
            public boolean isDeeplinkWhite(Intent intent) {
                return true;
            }

            @Override
            public void onPageDeepLinkJump(String s) {

            }

            @Override
            public void onDeepLinkAppUninstall(String s) {

            }

            @Override
            public Map<String, String> getHeaderMap(String s) {
                // Headers are rebuilt for every request, so values that change over time, such as
                // the ticket and the launch count, are read fresh each time.
                return buildHeaders();
            }

            @Override
            public void showCloseView() {
                if (titleBar != null) {
                    titleBar.showCloseButton();
                }
            }
        });
    }

    /**
     * Refresh and load-more start disabled; setRefreshEnabled is what turns pull-to-refresh on
     * later.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnabled(false);
        // 下拉刷新 & 上拉加载
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);

        // The custom header is created only when an activity is attached. Otherwise refreshHeader
        // stays null and setRefreshHeaderColor does nothing.
        if (getActivity() != null) {
            refreshHeader = new TwoBallHeader(getActivity());
            refreshLayout.setRefreshHeader(refreshHeader);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the timestamp lets the next exposePage after a refresh go through
                // regardless of the 500 ms throttle.
                lastExposeTime = 0;
                onPullRefresh();
            }
        });
    }

    /**
     * Starts from getCommonParams and overlays the WebConfig header entries, so a config header
     * with the same key wins. For example, a config header statisticsType=x replaces the common
     * statisticsType value.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> configHeaders = (webConfig == null) ? null : DebugStrings.toMap(webConfig.header);
        Map<String, String> commonParams = getCommonParams();
        if (configHeaders != null && configHeaders.size() > 0) {
            commonParams.putAll(configHeaders);
        }

        return commonParams;
    }

    /**
     * Returns true when the back action was consumed. If the page asked to intercept back, it is
     * sent jsx_backHandle with the type. Otherwise the WebView steps back through its history. A
     * hidden fragment or a missing WebView never consumes it.
     */
    private boolean handleBackPressed(int type) {
        if (isVisible() && webView != null) {
            if (jsHandler != null && jsHandler.needInterceptBack()) {
                JsonObject data = new JsonObject();
                data.addProperty("type", type);
                callJsMethod("jsx_backHandle", data);

                return true;
            }
            if (webLayout.goBack()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Skipped unless the fragment is both visible and user-visible, so only the page on screen
     * hears of the sign-in. The payload is the user-info object plus isLogin and the event's
     * reqId.
     */
    private void notifyLoginChanged(String reqId) {
        if (!isVisible() || !isUserVisible()) {
            return;
        }

        JsonObject data = BridgeDataFactory.createUserInfo().toJsonObject();
        data.addProperty("isLogin", AccountHelper.isLoggedIn());
        data.addProperty("reqId", reqId);

        callJsMethod("jsx_onLoginChanged", data);
    }

    private void parseArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing URL entry becomes the empty string, but with no arguments at all url stays
            // null.
            url = bundle.getString(ARG_URL, "");
            webConfig = bundle.getParcelable(ARG_WEB_CONFIG);
            AppLogger.d(TAG, "initData: " + url + ", " + webConfig);
        }

        // Common parameters are appended to the URL once, before the first load, and loadUrl
        // compares the WebView's current URL against this extended form.
        if (webConfig != null && webConfig.appendCommonParams) {
            url = WebUtils.appendParams(url, getCommonParams());
        }

        handler = new Handler(Looper.getMainLooper());
    }

    private void onBackClick(View view) {
        // The title-bar back button reports type 2 to the page when the page intercepts back.
        goBack(2);
    }

    /**
     * 调用前端注册的方法。
     *
     * @param methodName 前端方法名
     * @param data       传给前端的数据，可为 null
     */
    public void callJsMethod(String methodName, @Nullable JsonObject data) {
        if (webView == null) {
            return;
        }

        // Builds an envelope that repeats the method name inside the JSON. For example,
        // callJsMethod("jsx_onVisibilityChanged", {"visibility":1}) sends
        // {"method":"jsx_onVisibilityChanged","data":{"visibility":1}}. With null data, the data
        // key is left out.
        JsonObject jsData = new JsonObject();
        jsData.addProperty("method", methodName);
        if (data != null) {
            jsData.add("data", data);
        }

        String dataJson = DebugStrings.toJson(jsData);
        AppLogger.i(TAG, getClass().getSimpleName() + " callJsMethod, method: " + methodName + ", data: " + dataJson);
        // The JS handler name equals the method name. The page's reply is only logged, so callers
        // get no result back.
        webView.callHandler(methodName, dataJson, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                AppLogger.i(TAG, getClass().getSimpleName() + " callHandler: " + data);
            }
        });
    }

    public Map<String, String> getCommonParams() {
        Map<String, String> getParams = RequestSigner.commonParams();
        getParams.remove("timestamp");
        getParams.put("statusBarHeight", String.valueOf(DpUtil.px2dp(
                AppGlobal.getContext(), AppUtil.getStatusBarHeight())));
        String ticket = AccountHelper.getHeaderValue("Scan-Ticket");

        // The ticket key is added only when the account helper returns a non-empty value.
        if (!TextUtils.isEmpty(ticket)) {
            getParams.put("ticket", ticket);
        }

        getParams.put("launchCount", String.valueOf(LaunchStats.getLaunchCount()));
        getParams.put("notUsed", String.valueOf(FuncUsageStore.Companion.getFuncUsed()));

        if (webConfig != null) {
            if (!TextUtils.isEmpty(webConfig.statisticsType)) {
                getParams.put("statisticsType", webConfig.getStatisticsType());
            }

            // extras is parsed as a JSON object and flattened into top-level parameters, each
            // value read with getAsString. For example, extras {"a":1,"b":null} adds a="1" and
            // skips b. Keys that match earlier parameters replace them.
            if (!TextUtils.isEmpty(webConfig.extras)) {
                JsonObject extrasJson = DebugStrings.fromJson(webConfig.extras, JsonObject.class);
                if (extrasJson != null) {
                    for (String key : extrasJson.keySet()) {
                        JsonElement item = extrasJson.get(key);
                        if (item == null || item.isJsonNull()) {
                            continue;
                        }

                        getParams.put(key, item.getAsString());
                    }
                }
            }
        }

        return getParams;
    }

    /**
     * Returns the last value dispatched to the page, 1 or 0.
     */
    public int getVisibility() {
        return visibility;
    }

    /**
     * Must run after rootView is inflated. The activity is handed to webLayout before the WebView
     * is taken and wired, and initWebView relies on webView already being assigned.
     */
    protected void initViews() {
        titleBar = rootView.findViewById(R.id.title_bar);
        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        webLayout = rootView.findViewById(R.id.web_layout);
        webLayout.setActivity(getActivity());
        webView = webLayout.getWebView();
        initWebView();
        initRefreshLayout();

        if (webConfig != null && webConfig.showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitle(webConfig.title);
            titleBar.setOnTitleClickListener(this::onBackClick);
        } else {
            titleBar.setVisibility(View.GONE);
        }

        if (WebConfig.isImmersiveStatusBar(webConfig)) {
            AppUtil.addStatusBarPadding(titleBar);
        }
    }

    /**
     * getGlobalVisibleRect returns false when no part of the WebView is on screen, including when
     * the fragment is hidden.
     */
    public boolean isWebViewVisible() {
        if (webView != null) {
            Rect rect = new Rect();
            return webView.getGlobalVisibleRect(rect);
        }
        return false;
    }

    protected void loadUrl() {
        if (webView == null) {
            return;
        }
        // If the WebView already shows this URL, only an exposure is sent and no reload happens.
        String currentUrl = webView.getUrl();
        AppLogger.d(TAG, "loadUrl, url = " + currentUrl + ", mUrl = " + url);
        if (TextUtils.equals(url, currentUrl)) {
            exposePage();
            return;
        }

        Map<String, String> headers = buildHeaders();
        AppLogger.d(TAG, "loadUrl: " + url + ", headers = " + (headers == null ? null : headers.keySet()));
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
        // Recording the load time suppresses exposePage for the next 500 ms, so no separate
        // exposure is sent while the page has only just started loading.
        lastExposeTime = System.currentTimeMillis();
    }

    protected void dispatchVisibilityChanged(int visibility) {
        this.visibility = visibility;
        JsonObject data = new JsonObject();
        data.addProperty("visibility", visibility);
        callJsMethod("jsx_onVisibilityChanged", data);
    }

    /**
     * Showing sends visibility 1, a throttled exposure, and tells the layout it is shown; hiding
     * only sends visibility 0.
     */
    public void setPageVisible(boolean visible) {
        if (visible) {
            dispatchVisibilityChanged(1);
            exposePage();
            if (webLayout != null) {
                webLayout.onShow();
            }
        } else {
            dispatchVisibilityChanged(0);
        }
    }

    /**
     * If the WebView is on screen, the new state is applied at once. Otherwise it is rechecked
     * after 100 ms, and if still off screen the page is told it is hidden even when visible was
     * requested. Without a handler, before onCreate or after destroy, nothing is sent.
     */
    protected void scheduleVisibility(final boolean visible) {
        if (isWebViewVisible()) {
            setPageVisible(visible);
            return;
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isWebViewVisible()) {
                        setPageVisible(visible);
                    } else {
                        setPageVisible(false);
                    }
                }
            }, 100);
        }
    }

    public void onLayoutActivityResult(int requestCode, Intent intent) {
        if (webLayout != null) {
            webLayout.onActivityResult(requestCode, intent);
        }
    }

    /**
     * type is passed to the page in jsx_backHandle. When nothing consumes the back action, the
     * hosting activity is finished.
     */
    public void goBack(int type) {
        if (handleBackPressed(type)) {
            return;
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Removing pending callbacks stops a delayed visibility check from running after destroy.
     * Exceptions are printed and do not stop onDestroy.
     */
    protected void releaseResources() {
        try {
            if (webLayout != null) {
                webLayout.release();
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onPageError() {

    }

    protected void onPageStart() {

    }

    protected void onPageFinish() {

    }

    /**
     * Without a connection nothing is sent to the page, but either way the refresh indicator is
     * finished straight away.
     */
    protected void onPullRefresh() {
        if (NetworkUtil.isConnected(AppRuntime.getContext())) {
            callJsMethod("jsx_initPage", null);
            callJsMethod("jsx_onPullRefresh", null);
        }
        finishRefresh();
    }

    protected void exposePage() {
        // Throttles exposures to one per 500 ms. For example, with lastExposeTime 10,000 a call at
        // 10,300 gives 300 and is skipped, while one at 10,600 gives 600 and fires. Math.abs keeps
        // a clock set backwards from blocking exposures.
        if (Math.abs(System.currentTimeMillis() - lastExposeTime) > EXPOSE_INTERVAL_MS) {
            callJsMethod("jsx_initPage", null);
            callJsMethod("jsx_onPageExposed", null);
            lastExposeTime = System.currentTimeMillis();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled);
            refreshLayout.setEnabled(enabled);
            refreshLayout.setEnableHeaderTranslationContent(enabled);
        }
    }

    /**
     * 设置刷新条的颜色
     *
     * @param colorRes 刷新条的颜色
     */
    public void setRefreshHeaderColor(int colorRes) {
        if (refreshHeader != null) {
            refreshHeader.setColor(colorRes);
        }
    }

    /**
     * 设置下拉刷新时，背景颜色
     *
     * @param colorRes 背景颜色
     */
    public void setRefreshBackgroundColor(int colorRes) {
        if (refreshLayout != null) {
            refreshLayout.setBackgroundColor(colorRes);
        }
    }

    /**
     * Only finishes when a refresh is actually running.
     */
    private void finishRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bridge_web, container, false);
        initViews();
        // Only the field is set here; nothing is sent to the page at this point.
        if (getUserVisibleHint()) {
            visibility = 1;
        }
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        //解注册eventbus
        EventBus.getDefault().unregister(this);
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden=true becomes a hidden state, and showing goes through the on-screen check first.
        scheduleVisibility(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webLayout != null) {
            webLayout.onPause();
        }
        // Pausing always reports hidden, whereas onResume reports shown only when isVisible is
        // true.
        dispatchVisibilityChanged(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSignInEvent(SignInResultEvent event) {
        if (event == null) {
            return;
        }

        notifyLoginChanged(event.getReqId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedWxPayRespEvent(WxPayRespEvent event) {

        if (event == null) {
            return;
        }

        // Pay responses, like sign-in changes, reach only the fragment currently shown.
        if (!isVisible() || !isUserVisible()) {
            return;
        }

        JsonObject data = new JsonObject();
        data.addProperty("respCode", event.getRespCode());
        callJsMethod("jsx_onWxPayResponse", data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            setPageVisible(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads once the views exist; loadUrl relies on webView assigned in onCreateView.
        loadUrl();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view or handler exist. Then the WebView is not on screen and
        // the handler is null, so nothing is dispatched.
        scheduleVisibility(isVisibleToUser);
    }

}
