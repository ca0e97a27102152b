package com.book.keep.arouter;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.AccountManager;
import com.book.keep.account.ICallback;
import com.book.keep.home.api.BillRemoteApi;
import com.book.keep.jsbridge.WebConfig;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.vip.VipActivity;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.util.ktx.NumberExtKtKt;
import com.smart.scan.library.util.WebUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由工具类
 */
public class ARouterUtils {

    private static final String TAG = "ARouterUtils";

    /**
     * 登录后重新检查权限
     */
    static void requireLoginThenNavigate(final String res, final String rptid, String mk, final String tabType, ICallback loginResultCallback) {
        // Reruns the server check after login, so a second 401 asks for login again.
        checkPermissionAndNavigate(res, rptid, mk, tabType, loginResultCallback);
    }


    /**
     * vip权限检查
     *
     * @param res         跳转链接参数中拼接的路由地址
     */
    public static void checkVipAccess(String res, final String rptid, String tabType, ICallback<Boolean> vipCheckCallback) {
        // Passes an empty mk.
        navigateWithVipCheck(res, rptid, "", tabType, vipCheckCallback);
    }

    /**
     * 跳转前检查vip，登录和特殊权限限制
     *
     * @param callback            检查通过后回调
     */
    public static void navigateWithVipCheck(String res, final String rptid, String mk, String tabType, ICallback<Boolean> callback) {
        // An empty res means a plain VIP requirement checked locally. Non-VIP users are sent to
        // the VIP page and callback is not called.
        if (TextUtils.isEmpty(res)) {
            //跳转vip的
            if (AccountHelper.isVip()) {
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                VipActivity.start(ArConstant.buildWebUrl(ArConstant.WebUrl.VIP), WebConfig.create().setStatisticsType(rptid).setExtras("tabType", tabType).setStatusBarFontDark(false));
            }
        } else {
            // Any other res is checked by the server.
            checkPermissionAndNavigate(res, rptid, mk, tabType, callback);
        }
    }

    /**
     * 跳转页面时会校验vip状态
     */
    private static void dispatchWithVipCheck(String path, HashMap<String, String> extras, String rptid) {
        // Only a key_check_vip of "1" triggers the check; other or unparsable values, parsed as 0,
        // navigate directly. key_type becomes res, so a missing key_type means the local VIP
        // check.
        if (extras != null && extras.containsKey("key_check_vip")) {
            String res = extras.get("key_type");
            int checkStatus = NumberExtKtKt.parseIntOrDefault(extras.get("key_check_vip"), 0);
            boolean needVipCheck = checkStatus == 1;
            if (needVipCheck) {
                //需要检查vip权限
                checkVipAccess(res, rptid, extras.get("tabType"), isSuccess -> navigateAfterVipCheck(path, extras, isSuccess));
            } else {
                //不需要检查vip权限
                navigateWithParams(path, extras);
            }
        } else {
            navigateWithParams(path, extras);
        }
    }

    /**
     * Callbacks in this class only ever deliver true, so this runs only after the check passes.
     */
    private static void navigateAfterVipCheck(String path, HashMap<String, String> extras, Boolean isSuccess) {
        //vip权限检查通过后执行跳转
        navigateWithParams(path, extras);
    }

    /**
     * 构建携带参数的deeplink并跳转
     */
    public static void openDeeplinkWithParams(String path, Map<String, String> params) {
        openDeeplink(buildDeeplink(path, params));
    }


    public static String buildDeeplink(String path, Map<String, String> param) {
        String charSequence = new StringBuilder(ArConstant.SCHEME + "://").append(ArConstant.PLACEHOLDER_HOST).append(path).toString();
        //编码url参数
        return WebUtils.appendParams(charSequence, param);
    }

    /**
     * 路由跳转，不带统计点位
     */
    public static void openDeeplink(String deeplink) {
        dealDeeplink(deeplink, "");
    }


    /**
     * 跳转路由
     *
     * @param alink   跳转链接
     * @param rptid   统计点位
     */
    public static void dealDeeplink(String alink, final String rptid) {
        Log.d(TAG, "dealDeeplink: " + alink);
        HashMap<String, String> params = null;
        if (TextUtils.isEmpty(alink)) return;
        if (!isArouterLink(alink)) {
            //外部跳转，不管
            return;
        }
        // The placeholder is replaced before parsing, so the router sees the real package name as
        // host.
        alink = alink.replace(ArConstant.PLACEHOLDER_HOST, AppRuntime.getContext().getPackageName());
        if (alink.contains("?")) {
            params = WebUtils.parseParams(alink);
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // The path keeps scheme and host; only the query is cut.
        String path = alink.contains("?") ? stripQuery(alink) : alink;
        // A non-empty rptid makes params non-empty, so the link goes through the VIP dispatch even
        // without a query.
        if (!TextUtils.isEmpty(rptid) && params != null) {
            params.put("key_statistics_type", rptid);
        }
        if (params != null && !params.isEmpty()) {
            dispatchWithVipCheck(path, params, rptid);
        } else {
            // Reached only without a query or rptid, so the full link is routed.
            navigateToUri(alink);
        }
    }

    /**
     * 跳转至其他模块页面
     *
     * @param path 活动页路径
     */
    private static void navigateToUri(String path) {
        navigateWithParams(path, null);
    }

    /**
     * 携带参数跳转其他模块页面
     *
     * @param path 活动页路径
     */
    private static void navigateWithParams(final String path, HashMap<String, String> extras) {
        // Empty keys and values are skipped, and all extras are passed as strings. Any exception
        // while parsing or navigating is printed and swallowed.
        try {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                Postcard postcard = ARouter.getInstance().build(uri);
                if (extras != null && extras.keySet() != null) {
                    for (String key : extras.keySet()) {
                        if (TextUtils.isEmpty(key)) continue;
                        String value = extras.get(key);
                        if (TextUtils.isEmpty(value)) continue;
                        postcard.withString(key, value);
                    }
                }
                postcard.navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转前检查是否有权限
     *
     * @param authFeatureName       路由跳转链接参数中的res字段
     * @param rptid                 路由跳转链接参数中的rptid字段，需要统计的字段
     * @param mk                    路由跳转链接参数中的mk字段
     */
    private static void checkPermissionAndNavigate(final String authFeatureName, final String rptid, final String mk, final String tabType, final ICallback<Boolean> callback) {
        BillRemoteApi.authFeatureFrom(authFeatureName, rptid, mk, new RequestCallback<Object>() {

            @Override
            public void onSuccess(@Nullable Object o) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg) {

                Log.w(TAG, "onFail: " + code + ", " + msg);

                // 401 means not logged in: a successful login reruns the whole check, and a failed
                // one leaves callback uncalled. 403 opens the VIP page, and other codes show msg
                // or a default text; neither calls callback.
                if (code == 401) {
                    //未登录
                    AccountManager.getInstance().loginWithCallback(new ICallback<Boolean>() {
                        @Override
                        public void onResult(Boolean data) {
                            if( data ==  Boolean.TRUE){
                                requireLoginThenNavigate(authFeatureName, rptid, mk, tabType, callback);
                            } else{
                                com.smart.scan.library.compat.ToastUtil.show("使用此功能需要登录哟~");
                            }
                        }
                    });

                } else if (code == 403) {
                    //vip会员限制
                    VipActivity.start(ArConstant.buildWebUrl(ArConstant.WebUrl.VIP), WebConfig.create().setStatisticsType(rptid).setExtras("tabType", tabType).setStatusBarFontDark(false));

                } else {
                    //其他限制
                    com.smart.scan.library.compat.ToastUtil.show(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
                }

            }


            @Override
            public void onCompleted() {
            }
        });
    }


    /**
     * 获取路由url地址，去掉参数部分
     */
    private static String stripQuery(String url) {
        // Returns null when there is no '?' or it is the first character. dealDeeplink calls this
        // only for links containing '?'.
        if (!TextUtils.isEmpty(url)) {
            int idx = url.indexOf("?");
            if (idx > 0 && idx < url.length()) {
                return url.substring(0, idx);
            }
        }
        return null;
    }


    /**
     * 校验是不是arouter的路由
     */
    private static boolean isArouterLink(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("" + ArConstant.SCHEME + "://" + ArConstant.PLACEHOLDER_HOST + "/" + ArConstant.MODULE)) {
            return true;
        }
        if (url.startsWith("" + ArConstant.SCHEME + "://com.book.keep/" + ArConstant.MODULE)) {
            return true;
        }
        return false;
    }


    /**
     * A null application is ignored.
     */
    public static void init(Application application) {
        if (application == null) {
            return;
        }

        ARouter.init(application);
    }
}
