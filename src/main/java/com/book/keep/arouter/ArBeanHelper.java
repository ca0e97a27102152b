/*
 * Acts on a RouteConfig: it cleans up the link, then by type opens a web page, routes a deeplink
 * through ARouterUtils, or opens a local page by function id. statisticsType is always empty here,
 * so dealDeeplink adds no key_statistics_type and the web page gets an empty statistics type.
 */
package com.book.keep.arouter;

import app.category.KeepNavigator;

import android.text.TextUtils;

import com.book.keep.jsbridge.BridgeWebActivity;
import com.book.keep.jsbridge.WebConfig;
import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.WebUtils;

import java.util.HashMap;

public class ArBeanHelper {

    private static final String TAG = "ArBeanHelper";

    /**
     * getType selects the action. 1 opens the link in the web page, 2 routes it as a deeplink, 3
     * opens getFunctionId locally; any other value does nothing.
     */
    public static void handleArBean(RouteConfig arBean) {
        if (arBean == null) return;


        // The link is processed before the type is read, even for type 3, which never uses it.
        String processedLink = processLink(arBean);
        int type = arBean.getType();
        String statisticsType = "";

        switch (type) {
            case 1:
                exWebNavigate(processedLink, statisticsType);
                break;
            case 2:
                navigation(processedLink, statisticsType);
                break;
            case 3:
                handleLocalPageNavigate(arBean.getFunctionId());
                break;
        }
    }

    /**
     * getDescription holds the link; null or empty gives "". Query params, when present, are re-encoded
     * through WebUtils before use.
     */
    private static String processLink(RouteConfig arBean) {
        if (arBean == null || TextUtils.isEmpty(arBean.getDescription())) return "";
        String linkPath = arBean.getDescription();

        AppLogger.d(TAG,
                "processLink: before:: " + linkPath);
        // When parseParams finds no parameters, the link is returned exactly as read.
        HashMap<String, String> params = WebUtils.parseParams(linkPath);
        if (params.size() > 0) {
            linkPath = WebUtils.encodeParams(linkPath, params);
        }
        AppLogger.d(TAG,
                "processLink: after:: " + linkPath);
        return linkPath;

    }

    private static void navigation(String linkPath, String statisticsType) {
        ARouterUtils.dealDeeplink(linkPath, statisticsType);
    }

    private static void exWebNavigate(String url, String statisticsType) {
        // The web page gets an empty tabType extra and a status bar font that is not dark.
        BridgeWebActivity.start(url, WebConfig.create().setStatisticsType(statisticsType).addExtra("tabType", "").setStatusBarFontDark(false));
    }

    private static void handleLocalPageNavigate(int pageCode) {
        // The application context from AppRuntime is passed, not an Activity.
        KeepNavigator.navigate(pageCode,AppRuntime.getContext());
    }

}
