/*
 * Static entry point of the permission library. init stores the Application and initialises the
 * feature switch, and two setters flip global flags for logging and statistics. Nearly every other
 * method passes straight through to PermissionManager. Storage-manager requests are the exception:
 * they check the current grant first and open PermissionExternalActivity only when it is missing.
 * The runtime, window, notification and notificationListener factories return a new permission
 * object bound to the given context on each call. init should come first, because getApplication
 * returns null until it runs.
 */
package com.galdetix.epermission;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.callback.IPermissionSimpleCallback;
import com.galdetix.permissionsdk.callback.IPermissionSingleCheckCallback;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import onlineconfig.FeatureSwitch;
import onlineconfig.FunctionKey;

import request.PermissionRequest;

import toolkit.Logger;
import toolkit.StatisticSwitch;

public class EPermission {

    private static Application sApplication;

    public static void init(Application application) {
        // The Application is kept in a static field for the life of the process. Calling init
        // again replaces it.
        sApplication = application;
        FeatureSwitch.init();
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 设置是否开启调试模式
     */
    public static void setDebug(boolean debug) {
        // Both setters write public static flags, so the setting applies library-wide rather than
        // per request.
        Logger.debug = debug;
    }

    /**
     * 设置是否开启统计数据
     *
     * @param enable true 开启 false 关闭
     */
    public static void setStatistic(boolean enable) {
        StatisticSwitch.enabled = enable;
    }

    /**
     * 申请权限
     *
     * @param requests 请求参数
     */
    public static void requestPermission(FragmentActivity activity, IPermissionCallback listener, PermissionRequest... requests) {
        PermissionManager.requestPermission(activity, listener, requests);
    }

    /**
     * 申请权限
     *
     * @param requests 请求参数
     */
    public static void checkAndRequestEntryPermission(FragmentActivity activity, IPermissionCallback listener, PermissionRequest... requests) {
        PermissionManager.checkAndRequestEntryPermission(activity, listener, requests);
    }

    /**
     * 检测单个权限，如果没有则显示请求单个权限框
     */
    public static void checkAndRequestPermission(Context context, String requestType, String title, int requestCode
            , IPermissionSingleCheckCallback checkListener) {
        PermissionManager.checkAndRequestPermission(context, requestType, title, requestCode, checkListener);
    }

    /**
     * 检测权限
     *
     * @param permissions 多个权限数组
     * @return true 全部授权，否则未授权
     */
    public static boolean checkPermission(Context context, String... permissions) {
        return PermissionManager.checkPermission(context, permissions);
    }

    /**
     * 检测权限
     *
     * @param listener 权限检查响应回调
     * @param permissions 多个权限数组
     */
    public static void checkPermission(Context context, IPermissionCheckCallback listener, String... permissions) {
        PermissionManager.checkPermission(context, listener, permissions);
    }

    /**
     * 检测并且显示隐私政策
     */
    public static void checkAndShowPrivacyDialogIfNeed(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        PermissionManager.checkAndShowPrivacyDialogIfNeed(activity, privacyConfig, listener);
    }

    @Deprecated
    public static void forceShowPrivacyDialog(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        PermissionManager.forceShowPrivacyDialog(activity, privacyConfig, listener);
    }

    public static boolean checkPrivacyDialogIfNeed(Context context, PrivacyConfig privacyConfig) {
        return PermissionManager.checkPrivacyDialogIfNeed(context, privacyConfig);
    }

    public static void checkAndShowPrivacyTabDialogIfNeed(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        PermissionManager.checkAndShowPrivacyTabDialogIfNeed(activity, privacyConfig, listener);
    }

    public static void forceShowPrivacyTabDialog(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        PermissionManager.forceShowPrivacyTabDialog(activity, privacyConfig, listener);
    }
    /**
     * 申请外部的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestExternalStorageManager(FragmentActivity activity, IPermissionSimpleCallback callback){
        // Passes an empty PermissionRequest. PermissionExternalActivity fills in
        // MANAGE_EXTERNAL_STORAGE when the request names no permission.
        requestExternalStorageManager(activity,callback,new PermissionRequest());
    }
    /**
     * 申请外部的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestExternalStorageManager(FragmentActivity activity, IPermissionSimpleCallback callback, PermissionRequest permissionRequest){
        // When the right is already held, the callback is answered at once on the calling thread
        // and no page opens. Otherwise the answer comes later from PermissionExternalActivity. A
        // null callback is tolerated here, but PermissionExternalActivity.request starts nothing
        // without one.
        if(!hasExternalStorageManager()){
            //没有获取
            PermissionExternalActivity.request(activity, callback,permissionRequest);
        }else{
            if (callback!=null){
                callback.onPermissionsGranted();
            }
        }
    }
    /**
     * 是否已经获取了管理外部的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static boolean hasExternalStorageManager(){
        return PermissionManager.hasExternalStorageManager();
    }


    /**
     * 通过调参来开启或关闭指定功能
     * <pre>
     *     isFunctionOpen("open_function", true)
     * </pre>
     */
    public static boolean isFunctionOpen(String name, boolean defaultValue){
        // The raw name is turned into a FunctionKey before the lookup, and defaultValue is
        // forwarded unchanged.
        return FeatureSwitch.isOpen(FunctionKey.from(name), defaultValue);
    }

    /* 安卓系统自带的权限组 */

    public static com.galdetix.epermission.runtime.RuntimePermissions runtime(Context context, String... permissions) {
        return new com.galdetix.epermission.runtime.RuntimePermissions(context, permissions);
    }

    public static com.galdetix.epermission.runtime.RuntimePermissions runtime(Context context, String[]... args) {
        // Flattens several permission arrays into one list in argument order. Null arrays are
        // skipped and duplicates are kept: {A, B}, null, {B} gives [A, B, B]. Null entries inside
        // an array are copied as they are.
        List<String> totalRequestPermissions = new ArrayList<>();
        for (String[] permission : args) {
            if (permission != null) {
                totalRequestPermissions.addAll(Arrays.asList(permission));
            }
        }
        // toArray(new String[0]) allocates a result array of the list's size.
        return new com.galdetix.epermission.runtime.RuntimePermissions(context, totalRequestPermissions.toArray(new String[0]));
    }

    /* 安卓特殊的权限组 */

    public static overlay.OverlayPermission window(Context context) {
        // Each factory call builds a new object; nothing is cached between calls.
        return new overlay.OverlayPermission(context);
    }

    public static notification.NotificationPermission notification(Context context) {
        return new notification.NotificationPermission(context);
    }

    public static notification.NotificationListenerPermission notificationListener(Context context) {
        return new notification.NotificationListenerPermission(context);
    }

}
