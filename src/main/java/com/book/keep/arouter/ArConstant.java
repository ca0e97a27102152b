/*
 * Holds routing and web address constants: the deeplink scheme, module and placeholder host used
 * by ARouterUtils, activity paths, and web addresses read from string resources.
 * containsSkipKeyword checks a non-http url against SKIP_KEYWORDS. buildWebUrl puts the HttpConfig
 * base URL in front of a path.
 */
package com.book.keep.arouter;

import android.text.TextUtils;

import com.book.keep.R;
import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.http.HttpConfig;

/**
 * 跳转常量类
 */

public class ArConstant {


    public interface Activity {
        /**
         * With MODULE "ar", MAIN_PAGE is /ar/activity/main and VIDEO_PAGE is /ar/activity/video.
         */
        String MAIN_PAGE = "/" + MODULE + "/activity/main";
        String VIDEO_PAGE = "/" + MODULE + "/activity/video";
    }

    public interface WebUrl {

        /**
         * These read resources when the interface is first initialized, so AppRuntime must already
         * hold a context. The values stay fixed after that.
         */
        String VIP = AppRuntime.getContext().getString(R.string.url_vip);
        String CALL_CENTER = AppRuntime.getContext().getString(R.string.url_call_center);
        String USER_GUIDE = AppRuntime.getContext().getString(R.string.user_handle_guide);


    }


    public interface ProtocolUrl {
        /**
         * Resource-backed protocol pages; FILING alone is a fixed literal address.
         */
        String PRIVACY = AppRuntime.getContext().getString(R.string.url_privacy);//隐私政策
        String PRIVACY_SUMMARY = AppRuntime.getContext().getString(R.string.url_privacy_summary);//个人信息和隐私保护规范
        String USER_PROTOCOL = AppRuntime.getContext().getString(R.string.url_user_protocol);//用户使用协议
        String FILING = "https://beian.miit.gov.cn";//网站备案
        String TEENAGER_PROTOCOL = AppRuntime.getContext().getString(R.string.url_teenager_protocol);//未成年人模式说明
    }


    public static final String SCHEME = "app";
    public static final String MODULE = "ar";
    public static final String PLACEHOLDER_HOST = "{auto_keep_2345}";


    //特殊节点跳转配置
    public static final String[] SKIP_KEYWORDS = {};

    public static boolean containsSkipKeyword(String url) {
        // Null, empty and http-prefixed urls never match. Otherwise the result is true only when
        // the url contains an entry of SKIP_KEYWORDS.
        if (TextUtils.isEmpty(url) || url.startsWith("http")) return false;
        for (String key : SKIP_KEYWORDS) {
            if (url.contains(key)) return true;
        }
        return false;
    }


    public static String buildWebUrl(String url) {
        // Resource addresses such as WebUrl.VIP are appended as they are to the base URL that
        // getBaseUrl(true) returns.
        return HttpConfig.getBaseUrl(true) + url;
    }


}
