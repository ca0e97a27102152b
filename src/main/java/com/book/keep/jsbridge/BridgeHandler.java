/*
 * Answers calls that a web page makes through the JavaScript bridge; each public method takes the
 * raw JSON parameter string from the page plus a callback, does one job, and usually replies once
 * through that callback. Most replies carry a numeric code built by JsBridgeHandlerAdapter: 200 on
 * success, -100 when the parameter string or a required field is empty, 400 when parsing or the
 * work throws. Handlers that touch the page host read it through a weak reference and treat a
 * collected host as a failure. Data-returning handlers put a Gson JsonObject in the reply, while
 * action handlers reply with a code alone.
 */
package com.book.keep.jsbridge;

import bill2.FuncUsageStore;
import bill2.LaunchStats;

import com.book.keep.account.AccountHelper;
import com.book.keep.account.AccountManager;
import com.book.keep.account.AccountRemote;
import com.book.keep.account.api.UserRequests;
import com.book.keep.arouter.ARouterUtils;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.third.wx.WxPayHelper;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.util.DebugStrings;
import com.smart.scan.library.util.PackageUtils;
import com.smart.scan.library.util.SpStore;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.account.event.SignInResultEvent;
import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.JsonObject;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.security.SecJob;
import com.smart.scan.library.util.reflect.ReflectUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements the bridge interface with one method per callable name; methods are independent and
 * share only the two weak references and the "BridgeH5" key-value store used by jsxSaveData and
 * jsxGetData.
 */
public class BridgeHandler implements IBridgeHandler {
    /**
     * Held weakly so that a pending bridge call cannot keep a closed page alive; every handler
     * that uses it re-reads and null-checks it at call time.
     */
    protected WeakReference<BridgeHost> fragmentRef;
    protected WeakReference<Activity> activityRef;

    /**
     * Both references are wrapped at once; neither argument is checked for null here, so a null
     * host simply behaves like a collected one later on.
     */
    public BridgeHandler(BridgeHost fragment, Activity activity) {
        fragmentRef = new WeakReference<>(fragment);
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null both when the reference field itself is null and when the activity has been
     * collected.
     */
    private Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    @Override
    public void jsxCanIUse(String params, CallBackFunction callBackFunction) {
        int code;
        JsonObject data = new JsonObject();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // A missing methodList becomes an empty string, which leads to a null or empty
                // list, so the reply is 200 with an empty result object rather than an error.
                String methodList = jsonObject.has("methodList") ? jsonObject.optString("methodList") : "";
                List<String> callableMethodNameList = DebugStrings.jsonToList(methodList, String.class);
                JsonObject callableObj = new JsonObject();
                if (callableMethodNameList != null && !callableMethodNameList.isEmpty()) {
                    // The constant list is built only when there is something to check, so
                    // reflection is skipped for an empty request.
                    List<String> callJsMethodNameList = ReflectUtils.getStaticFieldValues(BridgeConstant.MethodJsCallJava.class);
                    for (String methodName : callableMethodNameList) {
                        // Empty names are dropped instead of being reported as unsupported.
                        if (!TextUtils.isEmpty(methodName)) {
                            // 1 when the bridge supports the method, else 0
                            callableObj.addProperty(methodName, callJsMethodNameList.contains(methodName) ? 1 : 0);
                        }
                    }
                }
                data.add("result", callableObj);
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            // On -100 or 400 the data object is still sent, empty or half-filled, because it was
            // created before parsing.
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxCloseAndNewWindow(String param, CallBackFunction callBackFunction) {
        BridgeHost fragment = fragmentRef == null ? null : fragmentRef.get();
        int code;
        if (!TextUtils.isEmpty(param) && fragment != null) {
            try {
                // The window is closed before the parameters are parsed, so if parsing or the
                // start call throws afterwards the page is already gone and the 400 reply may find
                // no listener.
                fragment.closeWindow();
                JSONObject jsonObject = new JSONObject(param);
                String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
                // The config field is read as a string and decoded with Gson; when the key is
                // absent the new page is started with a null config.
                WebConfig config = jsonObject.has("config") ? DebugStrings.fromJson(jsonObject.optString("config", ""), WebConfig.class) : null;
                BridgeWebActivity.start(url, config);
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxCloseWindow(String params, CallBackFunction callBackFunction) {
        BridgeHost fragment = fragmentRef == null ? null : fragmentRef.get();
        int code;
        if (fragment != null) {
            fragment.closeWindow();
            code = 200;
        } else {
            code = 400;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxDecryptString(String params, CallBackFunction callBackFunction) {
        int code;
        JsonObject data = new JsonObject();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // A missing salt falls back to 1 and a missing encryptText to an empty string; a
                // salt that is present but not an integer makes getInt throw and yields 400.
                int salt = jsonObject.has("salt") ? jsonObject.getInt("salt") : 1;
                String encryptText = jsonObject.has("encryptText") ? jsonObject.getString("encryptText") : "";
                String plainText = SecJob.decrypt(AppRuntime.getContext(), encryptText, salt);
                data.addProperty("plainText", plainText);
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxEncryptString(String params, CallBackFunction callBackFunction) {
        int code;
        JsonObject data = new JsonObject();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                int salt = jsonObject.has("salt") ? jsonObject.getInt("salt") : 1;
                String plainText = jsonObject.has("plainText") ? jsonObject.getString("plainText") : "";
                String encryptText = SecJob.encrypt(AppRuntime.getContext(), plainText, salt);
                data.addProperty("encryptText", encryptText);
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxForceLoad(String params, CallBackFunction callBackFunction) {
        BridgeHost fragment = fragmentRef == null ? null : fragmentRef.get();
        int code = 400;
        if (fragment != null) {
            try {
                fragment.forceLoad();
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxGetAppInfo(String param, CallBackFunction callBackFunction) {
        JsonObject data = null;
        int code;
        try {
            data = BridgeDataFactory.createAppInfo().toJsonObject();
            code = 200;
        } catch (Exception e) {
            e.printStackTrace();
            code = 400;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxGetData(String params, CallBackFunction callBackFunction) {
        JsonObject data = new JsonObject();
        int code;
        if (!TextUtils.isEmpty(params)) {
            try {
                String value = "";
                JSONObject jsonObject = new JSONObject(params);
                // A missing key becomes the empty string and is still looked up, so the page gets
                // whatever is stored under "".
                String key = jsonObject.has("key") ? jsonObject.getString("key") : "";
                data.addProperty("key", key);
                // The empty local value is the default, so an unknown key returns 200 with an
                // empty value rather than an error.
                data.addProperty("value", SpStore.getString("BridgeH5", key, value));
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxGetDeviceData(String params, CallBackFunction callBackFunction) {
        int code;
        JsonObject data = null;
        try {
            data = BridgeDataFactory.createDeviceInfo().toJsonObject();
            code = 200;
        } catch (Exception e) {
            e.printStackTrace();
            code = 400;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxGetHeaderInfo(String params, CallBackFunction callBackFunction) {
        JsonObject data = null;
        int code = 400;
        try {
            JSONObject headerInfo = StatisticLogger.headerInfo;
            // When no header has been set yet the reply is 400 with null data, even though nothing
            // threw.
            if (headerInfo != null) {
                data = DebugStrings.fromJson(headerInfo.toString(), JsonObject.class);
                code = 200;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxGetLoginState(String param, CallBackFunction callBackFunction) {
        JsonObject data = new JsonObject();
        int code;
        try {
            boolean isLogin = AccountHelper.isLogin();
            boolean hasPhone = AccountHelper.hasPhone();
            data.addProperty("isLogin", isLogin);
            data.addProperty("hasPhone", hasPhone);
            code = 200;
        } catch (Exception e) {
            e.printStackTrace();
            code = 400;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxGetReportInfo(String param, CallBackFunction callBackFunction) {
        JsonObject data = new JsonObject();
        int code;
        try {
            long launchTime = LaunchStats.getFirstLaunchTime();
            data.addProperty("activeTime", launchTime);
            long firstUseTime = FuncUsageStore.Companion.getFuncUsed();
            data.addProperty("notUsed", firstUseTime);
            code = 200;
        } catch (Exception e) {
            e.printStackTrace();
            code = 400;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxGetUserInfo(String params, CallBackFunction callBackFunction) {
        JsonObject data = null;
        int code;
        try {
            BUserInfo userInfo = BridgeDataFactory.createUserInfo();
            // Defaults to true, so a call without parameters, or without the checkUid key, takes
            // the refresh path whenever the uid is empty.
            boolean checkUid = true;
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("checkUid")) {
                    checkUid = jsonObject.getBoolean("checkUid");
                }
            }
            // No uid yet: refresh the user info first and answer once the request is done
            if (checkUid && TextUtils.isEmpty(userInfo.getUid())) {
                // Success and failure bodies are empty; onCompleted rebuilds the user info from
                // local state and always replies 200, so after a failed request the page receives
                // whatever partial info is still stored.
                AccountRemote.getUserInfo(new RequestCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoEntity result) {
                    }

                    @Override
                    public void onFail(int errNo, @Nullable String errMsg) {
                    }

                    @Override
                    public void onCompleted() {
                        if (callBackFunction != null) {
                            BUserInfo userInfo = BridgeDataFactory.createUserInfo();
                            JsonObject data = userInfo.toJsonObject();
                            String callBackData = JsBridgeHandlerAdapter.createDataResult(200, data);
                            callBackFunction.onCallBack(callBackData);
                        }
                    }
                });
                // Returning here skips the shared reply at the end, so the page gets exactly one
                // answer on this path, the one sent from onCompleted.
                return;
            }
            // The info is rebuilt instead of reusing userInfo; the two are built by the same
            // factory call.
            data = BridgeDataFactory.createUserInfo().toJsonObject();
            code = 200;
        } catch (Exception e) {
            e.printStackTrace();
            code = 400;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxGoBack(String params, CallBackFunction callBackFunction) {
        BridgeHost fragment = fragmentRef == null ? null : fragmentRef.get();
        // When the host is gone, no reply is sent at all, unlike the other handlers, which answer
        // 400.
        if (fragment != null) {
            fragment.goBack(BridgeConstant.BACK_FROM_H5);
            // The reply is built by hand as {"code":200} instead of through
            // JsBridgeHandlerAdapter, and it is sent after goBack has returned.
            JSONObject object = new JSONObject();
            try {
                object.put("code", 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callBackFunction != null) {
                callBackFunction.onCallBack(object.toString());
            }
        }
    }

    @Override
    public void jsxGoRouter(String params, CallBackFunction callBackFunction) {
        JsonObject data = new JsonObject();
        int code;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String router = jsonObject.optString("router", "");
                if (!TextUtils.isEmpty(router)) {
                    ARouterUtils.openDeeplink(router);
                    code = 200;
                } else {
                    code = -100;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            // The data object is always empty here; it is passed only so the reply has the same
            // shape as the other data replies.
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxGoToLogin(String params, CallBackFunction callBackFunction) {
        String reqId = "";
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // Parse errors are only logged, so malformed parameters still start the login with
                // an empty reqId.
                reqId = jsonObject.has("reqId") ? jsonObject.getString("reqId") : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AccountManager.getInstance().loginWithSource(reqId);
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(200);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxIsVisible(String params, CallBackFunction callBackFunction) {
        JsonObject data = new JsonObject();
        BridgeHost fragment = fragmentRef == null ? null : fragmentRef.get();
        int code = 400;
        if (fragment != null) {
            try {
                int isVisible = fragment.getVisibleState();
                data.addProperty("isVisible", isVisible);
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxNotifyPaySuccess(String params, CallBackFunction callBackFunction) {
        UserRequests.fetchUserInfoAndSync(new RequestCallback<UserInfoEntity>() {

            @Override
            public void onSuccess(@Nullable final UserInfoEntity result) {
                // The result is saved and the sign-in event posted before the page is told, so
                // other listeners see the new user state first.
                AccountHelper.saveUserInfo(result);
                EventBus.getDefault().post(
                        new SignInResultEvent(true));
                // The host is looked up when the request finishes, not when the call was made, so
                // a page closed in the meantime is skipped.
                BridgeHost fragment = fragmentRef.get();
                if (fragment != null) {
                    BUserInfo userInfo = BridgeDataFactory.createUserInfo();
                    fragment.callJsHandler("jsx_onUserInfoChanged", userInfo.toJsonObject());

                }
            }

            // A failed refresh is silent; the page has already received its 200.
            @Override
            public void onFail(int errNo, @Nullable String errMsg) {
            }

            @Override
            public void onCompleted() {
            }
        }, false);
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(200);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxOnNeedInterceptBack(String params, CallBackFunction callBackFunction) {
        BridgeHost fragment = fragmentRef == null ? null : fragmentRef.get();
        int code = 400;
        if (!TextUtils.isEmpty(params) && fragment != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // A value that is present but not an integer makes getInt throw, which leaves the
                // code at 400.
                int needIntercept = jsonObject.has("needIntercept") ? jsonObject.getInt("needIntercept") : 0;
                fragment.setNeedInterceptBack(needIntercept == 1);
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxOpenDeepLink(String params, CallBackFunction callBackFunction) {
        int code;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String deepLink = jsonObject.has("deepLink") ? jsonObject.getString("deepLink") : "";
                if (!TextUtils.isEmpty(deepLink)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                    // The new-task flag is needed because the application context is not an
                    // activity and could not start one otherwise.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can handle the URI, the start call throws and the reply is 400.
                    AppRuntime.getContext().startActivity(intent);
                    code = 200;
                } else {
                    code = -100;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxQueryApp(String params, CallBackFunction callBackFunction) {
        JsonObject data = new JsonObject();
        int code;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optString with an empty default turns a missing packageName into -100 instead of
                // an exception.
                String packageName = jsonObject.optString("packageName", "");
                if (!TextUtils.isEmpty(packageName)) {
                    data.addProperty("packageName", packageName);
                    boolean installed = PackageUtils.isAppInstalled(AppRuntime.getContext(), packageName);
                    data.addProperty("installed", installed);
                    if (installed) {
                        long appVersionCode = PackageUtils.getVersionCode(AppRuntime.getContext(), packageName);
                        data.addProperty("appVersionCode", appVersionCode);
                        String appVersionName = PackageUtils.getVersionName(AppRuntime.getContext(), packageName);
                        data.addProperty("appVersionName", appVersionName);
                    }
                    code = 200;
                } else {
                    code = -100;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createDataResult(code, data);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxSaveData(String params, CallBackFunction callBackFunction) {
        int code;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String key = jsonObject.has("key") ? jsonObject.getString("key") : "";
                String value = jsonObject.has("value") ? jsonObject.getString("value") : "";
                SpStore.putString("BridgeH5", key, value);
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxSetEnableRefresh(String params, CallBackFunction callBackFunction) {
        BridgeHost fragment = fragmentRef == null ? null : fragmentRef.get();
        int code = 400;
        if (!TextUtils.isEmpty(params) && fragment != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("enableRefresh")) {
                    boolean enable = jsonObject.optInt("enableRefresh") != 0;
                    fragment.setEnableRefresh(enable);
                }
                if (jsonObject.has("bgRefreshColor") && jsonObject.has("refreshBallColor")) {
                    String bgColor = jsonObject.optString("bgRefreshColor");
                    String ballColor = jsonObject.optString("refreshBallColor");
                    fragment.setRefreshColors(bgColor, ballColor);
                }
                code = 200;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxStartApp(String params, CallBackFunction callBackFunction) {
        int code;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String packageName = jsonObject.optString("packageName");
            Intent launchIntent = AppRuntime.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            Intent intent = new Intent(launchIntent);
            // The copied intent is started only when the package manager resolves it; when it does
            // not, nothing is launched but the reply is still 200.
            ResolveInfo resolve = AppRuntime.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_ALL);
            if (resolve != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppRuntime.getContext().startActivity(intent);
            }
            code = 200;
        } catch (Throwable e) {
            e.printStackTrace();
            code = 400;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxStartCommonWebActivity(String params, CallBackFunction callBackFunction) {
        int code;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
                // The config is decoded before the url is checked, so a malformed config gives 400
                // even when the url is empty.
                WebConfig config = jsonObject.has("config") ? DebugStrings.fromJson(jsonObject.optString("config", ""), WebConfig.class) : null;
                if (!TextUtils.isEmpty(url)) {
                    BridgeWebActivity.start(url, config);
                    code = 200;
                } else {
                    code = -100;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxStatistics(String params, CallBackFunction callBackFunction) {
        int code;
        if (!TextUtils.isEmpty(params)) {
            try {
                StatisticEvent event = DebugStrings.fromJson(params, StatisticEvent.class);
                if (event != null && !TextUtils.isEmpty(event.getActionId())) {
                    StatisticLogger.logEvent(event);
                    code = 200;
                } else {
                    code = -100;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxStatisticsPropEvent(String params, CallBackFunction callBackFunction) {
        int code;
        if (!TextUtils.isEmpty(params)) {
            try {
                StatisticEvent event = DebugStrings.fromJson(params, StatisticEvent.class);
                if (event != null && !TextUtils.isEmpty(event.getActionId())) {
                    StatisticLogger.logEvent(event);
                    code = 200;
                } else {
                    code = -100;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 400;
            }
        } else {
            code = -100;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }

    @Override
    public void jsxWxPay(String param, CallBackFunction callBackFunction) {
        int code;
        try {
            JsonObject params = DebugStrings.fromJson(param, JsonObject.class);
            WxPayHelper.pay(params);
            code = 200;
        } catch (Exception e) {
            e.printStackTrace();
            code = 400;
        }
        if (callBackFunction != null) {
            String callBackData = JsBridgeHandlerAdapter.createResult(code);
            callBackFunction.onCallBack(callBackData);
        }
    }
}
