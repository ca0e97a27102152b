/*
 * Drives the app's startup consent and runtime permission flow. checkAndShowPrivacyDialog shows a
 * custom privacy dialog through EPermission unless acceptance is already stored; on agreement it
 * stores acceptance, initializes the app and calls back. The request methods build a
 * PermissionRequest, lay an explanatory overlay over the activity content (storage and phone types
 * only), pass the request to EPermission, then remove the overlay and map the result onto
 * onGranted or onDenied. The Once variants use SpStore boolean flags so each flag triggers the
 * phone request at most once, and the open methods start in-app web pages for the policy
 * documents.
 */
package com.book.keep.launch.privacy;

import bill2.LaunchStats;

import android.Manifest;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.book.keep.R;
import com.book.keep.arouter.ArConstant;
import com.book.keep.jsbridge.BridgeWebActivity;
import com.book.keep.jsbridge.WebConfig;
import com.book.keep.launch.os.AccountConfig;
import com.book.keep.launch.os.AppInitializer;
import com.book.keep.launch.os.AppRuntime;
import com.galdetix.epermission.EPermission;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.smart.scan.library.util.ActivityUtil;
import com.smart.scan.library.util.SpStore;

import java.util.ArrayList;
import java.util.List;

import pmscallback.PermissionCallback;

import pmsbean.PowerSaveItem;
import request.PermissionRequest;

import privacyui.PrivacyUiConfig;

public class PermissionUtil {
    /**
     * Type codes passed to requestPermissionGroup; showPermissionAddView picks the overlay's icon
     * and text from them, and TYPE_EXTRA matches no case, so it shows no overlay.
     */
    public static final int TYPE_STORAGE = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_EXTRA = 3;

    /**
     * SpStore keys read with a default of true, so a missing key means the one-time request has
     * not run yet.
     */
    private static final String FIRST_START_KEY = "p_first_start";
    private static final String FUNC_ENTRANCE_KEY = "p_func_entrance";

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * Both calendar permissions; requestDefaultPermissions asks for them and hasAllPermissions
     * checks them.
     */
    public static final String[] DEFAULT_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    public interface Callback {
        void onResult();
    }

    /**
     * Requests both calendar permissions as a required, non-skippable group; because the type is
     * TYPE_EXTRA, no explanatory overlay is shown while the system prompt is up.
     */
    public static void requestDefaultPermissions(FragmentActivity activity, PermissionCallback callback) {
        if (ActivityUtil.isInvalid(activity)) {
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.permissions = new String[]{DEFAULT_PERMISSIONS[0], DEFAULT_PERMISSIONS[1]};
        request.required = true;
        request.skippable = false;
        requestPermissionGroup(activity, request, callback, TYPE_EXTRA);
    }

    /**
     * Requests READ_PHONE_STATE alone, with the TYPE_PHONE overlay; an invalid activity returns
     * without calling the callback.
     */
    public static void requestPhonePermission(FragmentActivity activity, PermissionCallback callback) {
        if (ActivityUtil.isInvalid(activity)) {
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.permissions = new String[]{PHONE_PERMISSIONS[0]};
        request.required = true;
        request.skippable = false;
        requestPermissionGroup(activity, request, callback, TYPE_PHONE);
    }

    /**
     * Runs the phone permission request only the first time; on later calls it goes straight to
     * callback.onResult. Granted and denied both lead to onResult, so the caller learns only that
     * the step finished.
     */
    public static void requestFuncEntranceOnce(FragmentActivity activity, Callback callback) {
        if (!SpStore.getBoolean(FUNC_ENTRANCE_KEY, true)) {
            if (callback != null) {
                callback.onResult();
            }
            return;
        }
        // The flag is cleared before the request starts, so a request that never completes still
        // counts as done. If the activity is invalid, requestPhonePermission returns early and the
        // callback is not invoked on this first call.
        SpStore.putBoolean(FUNC_ENTRANCE_KEY, false);
        requestPhonePermission(activity, new PermissionCallback() {
            @Override
            public void onDenied(List<String> denied, List<String> deniedForever) {
                if (callback != null) {
                    callback.onResult();
                }
            }

            @Override
            public void onGranted(List<String> granted) {
                if (callback != null) {
                    callback.onResult();
                }
            }
        });
    }

    /**
     * Same one-time pattern as requestFuncEntranceOnce, but with its own flag, so the phone
     * request can run once for each of the two keys.
     */
    public static void requestFirstStartOnce(FragmentActivity activity, Callback callback) {
        if (!SpStore.getBoolean(FIRST_START_KEY, true)) {
            if (callback != null) {
                callback.onResult();
            }
            return;
        }
        SpStore.putBoolean(FIRST_START_KEY, false);
        requestPhonePermission(activity, new PermissionCallback() {
            @Override
            public void onDenied(List<String> denied, List<String> deniedForever) {
                if (callback != null) {
                    callback.onResult();
                }
            }

            @Override
            public void onGranted(List<String> granted) {
                if (callback != null) {
                    callback.onResult();
                }
            }
        });
    }

    /**
     * Shared entry point for the permission requests. A null callback or request returns before
     * any overlay is added, so an overlay is never left on screen without a result to remove it.
     */
    public static void requestPermissionGroup(
            FragmentActivity activity,
            PermissionRequest permissionRequest,
            PermissionCallback callBack,
            int type
    ) {
        if (ActivityUtil.isInvalid(activity)) {
            return;
        }
        if (callBack == null || permissionRequest == null) {
            return;
        }
        // The overlay goes up before the system dialog; handlePermissionResult removes it when
        // EPermission reports back.
        showPermissionAddView(activity, type);
        EPermission.requestPermission(
                activity,
                (allGranted, deniedForever, deniedOnly) ->
                        handlePermissionResult(activity, permissionRequest, callBack, allGranted, deniedForever, deniedOnly),
                permissionRequest
        );
    }

    /**
     * Requests both storage permissions as one required group, shown with the storage overlay.
     */
    public static void requestStoragePermission(FragmentActivity activity, PermissionCallback permissionCallback) {
        if (ActivityUtil.isInvalid(activity)) {
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.permissions = new String[]{STORAGE_PERMISSIONS[0], STORAGE_PERMISSIONS[1]};
        request.required = true;
        request.skippable = false;
        requestPermissionGroup(
                activity,
                request,
                permissionCallback,
                TYPE_STORAGE
        );
    }

    /**
     * hasAllPermissions 检测是否具备权限
     *
     * @return true具备
     */
    public static boolean hasAllPermissions() {
        // True only if EPermission reports both calendar permissions as held; storage and phone
        // permissions are not checked.
        return EPermission.checkPermission(AppRuntime.getContext(), DEFAULT_PERMISSIONS);
    }

    /**
     * 是否展示隐私协议
     */
    public static void checkAndShowPrivacyDialog(
            FragmentActivity activity,
            PermissionCallback callBack
    ) {
        // With no activity there is nothing to show the dialog on, so the caller proceeds as if
        // consent were granted.
        if (activity == null) {
            if (callBack != null) {
                callBack.onGranted(null);
            }
            return;
        }
        // Exceptions from building or showing the dialog are only printed, and the callback is not
        // invoked on that path.
        try {
            showPrivacyDialog(activity, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-level entry used by the privacy dialog's agree handler; it reports success with a
     * null granted list.
     */
    static void finishWithCallback(PermissionCallback permissionCallback) {
        notifyCallback(permissionCallback);
    }

    /**
     * Calls the callback without a null check, so callers must pass a non-null callback.
     */
    private static void notifyCallback(PermissionCallback permissionCallback) {
        permissionCallback.onGranted(null);
    }

    /**
     * Maps the EPermission result onto the callback. The request counts as denied only if a
     * permanently denied group has the very same permissions array instance as the request, or a
     * non-empty name equal to it. Otherwise, including a denial that is not permanent,
     * onGranted(null) is called. Example: the user denies storage once without choosing never ask
     * again, deniedForever is empty, and the caller gets onGranted.
     */
    private static void handlePermissionResult(
            FragmentActivity activity,
            PermissionRequest request,
            PermissionCallback callBack,
            PermissionRequest[] allGranted,
            PermissionRequest[] deniedForever,
            boolean deniedOnly
    ) {
        // Removes the overlay first, so it is cleared whatever the outcome.
        PermissionUtil.removePermissionAddView(activity);
        if (deniedForever != null && deniedForever.length > 0) {
            for (PermissionRequest permissionGroup : deniedForever) {
                if (permissionGroup.permissions != null
                        && request.permissions == permissionGroup.permissions) {
                    callBack.onDenied(null, null);
                    return;
                } else if (!TextUtils.isEmpty(permissionGroup.name)
                        && permissionGroup.name.equals(request.name)) {
                    callBack.onDenied(null, null);
                    return;
                }
            }
        }
        callBack.onGranted(null);
    }

    public static void openPrivacyPolicy() {
        // Titles the page with the policy string and turns off common URL parameters, so the
        // protocol URL loads as built; the other open methods follow the same pattern with their
        // own title and URL.
        WebConfig webConfig = WebConfig.create().setShowTitleBar(true).setTitle(R.string.str_user_secret);
        webConfig.setAppendCommonParams(false);
        BridgeWebActivity.start(ArConstant.buildWebUrl(ArConstant.ProtocolUrl.PRIVACY), webConfig);
    }

    static void startPrivacySummary() {
        openPrivacySummaryPage();
    }

    private static void openPrivacySummaryPage() {
        WebConfig webConfig = WebConfig.create().setShowTitleBar(true).setTitle(R.string.str_summary_secret);
        webConfig.setAppendCommonParams(false);
        BridgeWebActivity.start(ArConstant.buildWebUrl(ArConstant.ProtocolUrl.PRIVACY_SUMMARY), webConfig);
    }

    public static void openUserProtocol() {
        WebConfig webConfig = WebConfig.create().setShowTitleBar(true).setTitle(R.string.str_user_agree);
        webConfig.setAppendCommonParams(false);
        BridgeWebActivity.start(ArConstant.buildWebUrl(ArConstant.ProtocolUrl.USER_PROTOCOL), webConfig);
    }

    public static void openTeenagerProtocol() {
        WebConfig webConfig = WebConfig.create().setShowTitleBar(true).setTitle(R.string.str_youth_user_secret);
        webConfig.setAppendCommonParams(false);
        BridgeWebActivity.start(ArConstant.buildWebUrl(ArConstant.ProtocolUrl.TEENAGER_PROTOCOL), webConfig);
    }

    /**
     * Builds the consent dialog and its retention dialog from the policy strings, then lets
     * EPermission decide whether to show them. If acceptance is already stored, it calls back at
     * once with no UI.
     */
    private static void showPrivacyDialog(FragmentActivity activity, PermissionCallback callBack) {
        if (ActivityUtil.isInvalid(activity)) {
            return;
        }
        if (PrivacyAgreementStore.isPrivacyAccepted()) {
            notifyCallback(callBack);
            return;
        }
        PolicyInfo policyInfo = buildPolicyInfo();
        PrivacyConfig privacyConfig = new PrivacyConfig();
        PrivacyUiConfig privacyUiConfig = new PrivacyUiConfig();
        privacyUiConfig.title = policyInfo.title;
        privacyUiConfig.content = policyInfo.text;
        privacyUiConfig.replaceHolder = policyInfo.replaceHolder;
        privacyUiConfig.privacyPolicyText = policyInfo.privacyPolicyText;
        privacyUiConfig.userAgreementText = policyInfo.userAgreementText;
        privacyUiConfig.supplementText = policyInfo.supplementText;
        privacyUiConfig.teenagerText = policyInfo.teenagerText;
        privacyUiConfig.privacySummaryText = policyInfo.privacySummaryText;
        privacyUiConfig.linkColor = Color.parseColor("#FFC54F");
        privacyUiConfig.themeColor = Color.parseColor("#FFC54F");
        // The custom dialog needs both the UI config, for its link handling, and later the full
        // PrivacyConfig. That is why setPrivacyConfig is called after privacyConfig is filled in.
        CleanPmsPrivacyDialog cleanedPrivacyDialog = new CleanPmsPrivacyDialog();

        cleanedPrivacyDialog.setHighlightText("请您阅读并同意《隐私政策》、《用户协议》与《青少年个人信息保护协议》,我们也向您提供《隐私协议摘要》");
        cleanedPrivacyDialog.setLinkListener(privacyUiConfig);
        privacyUiConfig.customDialog = cleanedPrivacyDialog;
        privacyUiConfig.useCustomDialog = true;

        // Without Resources, the permission items, button texts and corner radii are left unset in
        // the UI config.
        Resources resources = activity.getResources();
        if (resources != null) {
            ArrayList<PowerSaveItem> itemList = new ArrayList<>(3);
            PowerSaveItem powerSaveItem = new PowerSaveItem();
            powerSaveItem.desc = resources.getString(R.string.policy_power_des);
            powerSaveItem.name = resources.getString(R.string.policy_power_name);
            powerSaveItem.icon = resources.getDrawable(R.drawable.icon_ignore_power_save);
            itemList.add(powerSaveItem);
            // The list is attached before the last three items are added; they still appear
            // because the same list object is shared. The initial capacity of 3 grows to hold all
            // four items.
            privacyUiConfig.permissionItems = itemList;

            PowerSaveItem powerSaveItem1 = new PowerSaveItem();
            powerSaveItem1.desc = resources.getString(R.string.policy_auto_des);
            powerSaveItem1.name = resources.getString(R.string.policy_auto_name);
            powerSaveItem1.icon = resources.getDrawable(R.drawable.icon_auto_start);
            itemList.add(powerSaveItem1);

            PowerSaveItem powerSaveItem2 = new PowerSaveItem();
            powerSaveItem2.desc = resources.getString(R.string.policy_access_des);
            powerSaveItem2.name = resources.getString(R.string.policy_access_name);
            powerSaveItem2.icon = resources.getDrawable(R.drawable.icon_accessible_service);
            itemList.add(powerSaveItem2);

            PowerSaveItem powerSaveItem3 = new PowerSaveItem();
            powerSaveItem3.desc = resources.getString(R.string.policy_float_des);
            powerSaveItem3.name = resources.getString(R.string.policy_float_name);
            powerSaveItem3.icon = resources.getDrawable(R.drawable.icon_float_permission);
            itemList.add(powerSaveItem3);

            privacyUiConfig.disagreeText = resources.getString(R.string.policy_disagree);
            privacyUiConfig.agreeText = resources.getString(R.string.policy_agree);
            privacyUiConfig.cornerRadius = (int) resources.getDimension(R.dimen.default_fivedp);
            privacyUiConfig.buttonCornerRadius = (int) resources.getDimension(R.dimen.default_fivedp);
        }
        // Second config for the warning dialog, which uses the retention text as its body. It has
        // no teenager or supplement text and no custom dialog.
        PrivacyUiConfig warningUIConfig = new PrivacyUiConfig();
        warningUIConfig.title = policyInfo.title;
        warningUIConfig.content = policyInfo.retentionText;
        warningUIConfig.replaceHolder = policyInfo.replaceHolder;
        warningUIConfig.privacyPolicyText = policyInfo.privacyPolicyText;
        warningUIConfig.userAgreementText = policyInfo.userAgreementText;
        warningUIConfig.privacySummaryText = policyInfo.privacySummaryText;
        warningUIConfig.linkColor = Color.parseColor("#FFC54F");
        warningUIConfig.themeColor = Color.parseColor("#FFC54F");

        privacyConfig.privacyUIConfig = privacyUiConfig;
        privacyConfig.privacyWarningUIConfig = warningUIConfig;
        // forceShow asks EPermission to show the dialog; the stored acceptance flag checked
        // earlier is what prevents repeat display.
        privacyConfig.userFromUpdateShow = false;
        privacyConfig.forceShow = true;
        cleanedPrivacyDialog.setPrivacyConfig(privacyConfig);

        EPermission.checkAndShowPrivacyDialogIfNeed(
                activity,
                privacyConfig,
                new OnPrivacyCallback() {

                    @Override
                    public void onAgreeClick() {

                    }

                    @Override
                    public void onDisagreeClick() {
                        if (ActivityUtil.isInvalid(activity)) {
                            return;
                        }
                        // Declining consent closes the hosting activity; the callback is never
                        // invoked on this path.
                        activity.finish();
                    }

                    @Override
                    public void onPrivacyAndProtocolAgreed() {
                        PrivacyAgreementStore.setPrivacyAccepted(true);
                        LaunchStats.recordFirstLaunch();
                        AppInitializer.initIfAgreed((Application) AppRuntime.getContext());
                        PermissionUtil.finishWithCallback(callBack);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onPrivacyPolicyClick() {
                        // Each link handler ignores clicks once the activity is no longer valid,
                        // so no web page starts from a dead screen.
                        if (ActivityUtil.isInvalid(activity)) {
                            return;
                        }
                        PermissionUtil.openPrivacyPolicy();
                    }

                    @Override
                    public void onPrivacySummaryClick() {
                        if (ActivityUtil.isInvalid(activity)) {
                            return;
                        }
                        PermissionUtil.startPrivacySummary();
                    }

                    @Override
                    public void onUserProtocolClick() {
                        if (ActivityUtil.isInvalid(activity)) {
                            return;
                        }
                        PermissionUtil.openUserProtocol();
                    }

                    @Override
                    public void onTeenagerProtocolClick() {
                        if (ActivityUtil.isInvalid(activity)) {
                            return;
                        }
                        PermissionUtil.openTeenagerProtocol();
                    }

                });
    }

    /**
     * Inflates an explanation card for the permission type and adds it full-size on top of the
     * activity's content FrameLayout. Example: type 3 (TYPE_EXTRA) leaves imageRes at 0 and
     * returns before inflating. If the content root is not a FrameLayout, nothing is added.
     */
    private static void showPermissionAddView(FragmentActivity activity, int type) {
        if (ActivityUtil.isInvalid(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        int imageRes = 0;
        String title = null;
        String desc = null;
        switch (type) {
            case TYPE_STORAGE:
                imageRes = R.drawable.pms_icon_storage;
                title = "我们将申请存储权限";
                desc = "对您已经进行过扫描的文件进行保存，方便您后续的结果回看，且能够让您保存文件至相册";
                break;
            case TYPE_PHONE:
                imageRes = R.drawable.pms_icon_phone;
                title = "我们将申请设备权限";
                desc = "对您的设备进行确认，以确认您的会员身份信息";
                break;
            default:
                break;
        }
        if (imageRes == 0 || title == null || desc == null) {
            return;
        }
        View contentRoot = decorView.findViewById(android.R.id.content);
        if (!(contentRoot instanceof FrameLayout)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout root = (FrameLayout) contentRoot;
        // Inflated with attachToRoot false so that addView below can apply MATCH_PARENT in both
        // directions.
        View addView = inflater.inflate(R.layout.layout_permission_add, root, false);
        ImageView ivAdd = addView.findViewById(R.id.iv_add);
        TextView tvTitle = addView.findViewById(R.id.tv_title);
        TextView tvDesc = addView.findViewById(R.id.tv_desc);
        ivAdd.setImageResource(imageRes);
        tvTitle.setText(title);
        tvDesc.setText(desc);
        root.addView(addView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Looks up the overlay by id under the content root. findViewById returns the first match, so
     * each call removes at most one overlay even if several were added.
     */
    private static void removePermissionAddView(FragmentActivity activity) {
        if (ActivityUtil.isInvalid(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        View contentRoot = decorView.findViewById(android.R.id.content);
        if (!(contentRoot instanceof FrameLayout)) {
            return;
        }
        View view = contentRoot.findViewById(R.id.fl_permission_add_view);
        if (view == null) {
            return;
        }
        FrameLayout root = (FrameLayout) contentRoot;
        root.removeView(view);
    }

    /**
     * Reads every dialog string from the application context. The content template is filled with
     * the app name twice and passed through Html.fromHtml; String.valueOf then keeps only the
     * plain text, without markup or spans. Both link fields are left null.
     */
    private static PolicyInfo buildPolicyInfo() {
        PolicyInfo info = new PolicyInfo();
        info.title = AppRuntime.getContext().getString(R.string.policy_title);
        info.text = String.valueOf(Html.fromHtml(AppRuntime.getContext().getString(R.string.policy_content_new, AccountConfig.appName, AccountConfig.appName)));
        info.replaceHolder = AppRuntime.getContext().getString(R.string.policy_replace_holder);
        info.privacyPolicyText = AppRuntime.getContext().getString(R.string.policy_privacy_text);
        info.userAgreementText = AppRuntime.getContext().getString(R.string.policy_user_agreement_text);
        info.teenagerText = AppRuntime.getContext().getString(R.string.policy_youth_privacy_text);
        info.privacySummaryText = AppRuntime.getContext().getString(R.string.policy_summary_text);
        info.privacyPolicyLink = null;
        info.userAgreementLink = null;
        info.retentionText = AppRuntime.getContext().getString(R.string.policy_retention_text);
        info.appNameHolder = AppRuntime.getContext().getString(R.string.policy_appname_holder);
        info.supplementText = AppRuntime.getContext().getString(R.string.policy_request_permission);
        return info;
    }

    /**
     * Replaces matches of appName with the app_name resource. replaceAll treats appName as a
     * regular expression. Empty or null input comes back unchanged.
     */
    private static String replaceAppName(String source, String appName) {
        String result = source;
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(appName)) {
            result = result.replaceAll(appName, AppRuntime.getContext().getString(R.string.app_name));
        }
        return result;
    }

    /**
     * Returns a one-element list describing the STORAGE group at level 1, with retention and
     * settings texts taken from resources.
     */
    private static ArrayList<PermissionInfo> buildStoragePermissionInfo() {
        ArrayList<PermissionInfo> permissionGroupList = new ArrayList<>();
        PermissionInfo storagePermissionGroup = new PermissionInfo();
        storagePermissionGroup.level = 1;
        storagePermissionGroup.name = "STORAGE";
        storagePermissionGroup.retentionTitle = AppRuntime.getContext().getString(R.string.permission_title);
        storagePermissionGroup.retentionSubTitle = AppRuntime.getContext().getString(R.string.permission_storage_retention_subtitle);
        storagePermissionGroup.retentionContent = AppRuntime.getContext().getString(R.string.permission_storage_retention_content);
        storagePermissionGroup.settingTitle = AppRuntime.getContext().getString(R.string.permission_title);
        storagePermissionGroup.settingSubTitle = AppRuntime.getContext().getString(R.string.permission_storage_setting_subtitle);
        storagePermissionGroup.settingContent = AppRuntime.getContext().getString(R.string.permission_storage_setting_content);
        storagePermissionGroup.appNameHolder = AppRuntime.getContext().getString(R.string.permission_appname_holder);
        permissionGroupList.add(storagePermissionGroup);
        return permissionGroupList;
    }
}
