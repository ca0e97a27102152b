/*
 * Shows the permission warning, permission settings and privacy consent dialogs as fragments on a
 * FragmentActivity, and reports each show and click to EventTracker. Every show method follows the
 * same sequence: check its inputs, dismiss any showing dialog under its own tag, take a
 * caller-supplied custom dialog or build the default one, attach a click listener, add it with
 * commitAllowingStateLoss, then record a show event. Text for the permission dialogs comes from
 * the request's first permission and from dialogType, where 1 picks the "initiative" strings. The
 * privacy dialogs wrap the caller's callback. Agreeing stores the consent flags, and declining the
 * first privacy dialog stacks a warning dialog on top of it, whose buttons close every privacy
 * dialog.
 */
package com.galdetix.epermission;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyTabDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyWarningDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsSettingDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsWarningDialog;

import util.FeatureSwitch;
import util.AppInfoUtils;
import util.EventTracker;
import util.UiUtils;

import model.DialogInfo;

import request.PermissionRequest;

import log.Logger;

/**
 * Holds only package-private static helpers and no state. Each dialog is found again through the
 * fixed fragment tag it was added under, so the show and dismiss paths must use the same tag
 * strings.
 */
class DialogHelper {

    /**
     * Replaced in the built text with the app name from AppInfoUtils. It is passed to replaceAll,
     * so it is read as a regex, but it has no metacharacters and matches literally.
     */
    private static final String APP_NAME_PLACEHOLDER = "#APPNAME#";

    // 根据选择弹出警告弹窗
    static void showWarningDialog(final FragmentActivity activity, final int dialogType, PermissionRequest request, final OnConfirmClickListener listener) {
        // The listener check comes first and is the only early exit that logs. A failed activity
        // check or a null request returns silently, so no dialog appears and no event is recorded.
        if (listener == null) {
            Logger.log("method:showWarningDialog, listener == null");
            return;
        }

        if(!UiUtils.isActivityValid(activity) || request == null) {
            return;
        }
        // Checked before use because any later call on the manager would otherwise throw outside
        // the try block.
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        try {
            // The fragment under this tag is cast to AbstractPmsDialog. Dismissing a showing one
            // first keeps two warning dialogs from stacking under the same tag. A failed cast
            // lands in the catch below.
            AbstractPmsDialog dialog = (AbstractPmsDialog) fm.findFragmentByTag("PmsWarningDialog");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissAllowingStateLoss();
            }
            // Default text is built on every call but stored on the request only the first time. A
            // later call, or a caller that set warningDialogInfo beforehand, keeps the stored
            // object. The new dialog still gets this freshly built info in its dialogInfo field.
            DialogInfo info = buildWarningDialogInfo(activity, request, dialogType);
            if (request.warningDialogInfo == null) {
                request.warningDialogInfo = info;
            }

            //如果未自定义指定则使用默认弹窗
            AbstractPmsDialog targetDialog = request.warningDialogInfo != null ? request.warningDialogInfo.customDialog : null;
            // With no customDialog on the stored info, the default PmsWarningDialog is created and
            // given dialogType and the stored info. A custom dialog receives neither call.
            if (targetDialog == null) {
                targetDialog = new PmsWarningDialog();
                ((PmsWarningDialog) targetDialog).setDialogType(dialogType);
                ((PmsWarningDialog) targetDialog).setWarningConfig(request.warningDialogInfo);
            }
            // Set on custom and default dialogs alike, so the caller's listener handles the
            // buttons either way.
            targetDialog.confirmClickListener = listener;
            targetDialog.dialogInfo = info;
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state. In that case the added dialog may not survive a state restore.
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(targetDialog, "PmsWarningDialog");
            transaction.commitAllowingStateLoss();
            // Records one show event per requested permission. For example, two permissions give
            // two events with the same dialogType, and a null or empty array gives none.
            if (request.getRequestPermissions() != null && request.getRequestPermissions().length > 0) {
                for (String permission : request.getRequestPermissions()) {
                    EventTracker.onPermissionDialogShow(activity, permission, "warning_dialog", dialogType, request.eventExtra);
                }
            }
        } catch (Throwable e) {
            // Any failure is only printed. The listener is not called, so the caller gets no
            // signal that the dialog did not appear.
            e.printStackTrace();
        }
    }

    /**
     * Used by the privacy callbacks to close dialogs by their fixed tags. It does nothing when the
     * tag is empty, the activity check fails, or no dialog under that tag is showing.
     */
    static void dismissDialogByTag(FragmentActivity activity, String tag) {
        if(!UiUtils.isActivityValid(activity) || TextUtils.isEmpty(tag)) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        try {
            AbstractPmsDialog dialog = (AbstractPmsDialog) fm.findFragmentByTag(tag);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the settings dialog text. It chooses string resources by permission group and by
     * whether dialogType is 1, then fills in the app name. It returns null for a null request or
     * context, and showSettingDialog then stores null.
     */
    private static DialogInfo buildSettingDialogInfo(Context context, PermissionRequest request, int dialogType) {
        if (request == null || context == null) {
            return null;
        }
        boolean isInitiative = dialogType == 1;
        String permission = null;
        // Only the first entry of the permissions array sets the text. For example, {CAMERA,
        // RECORD_AUDIO} gives the camera strings. The single permission field is used only when
        // the array is null or empty.
        if (request.permissions != null && request.permissions.length > 0) {
            permission = request.permissions[0];
        } else if (request.permission != null) {
            permission = request.permission;
        }
        // A switch on a null String throws NullPointerException. Mapping null to "" sends a
        // request with no permission to the default branch instead.
        if (permission == null) {
            permission = "";
        }
        String message1 = "";
        String message2 = "";
        Resources res = context.getResources();
        String appName = AppInfoUtils.getAppName(context);
        // Permissions in the same group share one pair of strings. Each pair has a "1" variant for
        // dialogType 1 and a "2" variant for any other value.
        switch (permission) {
            case "android.permission.READ_PHONE_STATE":
            case "android.permission.CALL_PHONE":
            case "android.permission.READ_CALL_LOG":
            case "android.permission.WRITE_CALL_LOG":
            case "android.permission.USE_SIP":
            case "android.permission.PROCESS_OUTGOING_CALLS":
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                message1 = isInitiative
                        ? res.getString(R.string.ep_device_pms_setting_title1)
                        : res.getString(R.string.ep_device_pms_setting_title2);
                message2 = isInitiative
                        ? res.getString(R.string.ep_device_pms_setting_desc1)
                        : res.getString(R.string.ep_device_pms_setting_desc2);
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
                message1 = isInitiative
                        ? res.getString(R.string.ep_loctation_pms_setting_title1)
                        : res.getString(R.string.ep_loctation_pms_setting_title2);
                message2 = isInitiative
                        ? res.getString(R.string.ep_loctation_pms_setting_desc1)
                        : res.getString(R.string.ep_loctation_pms_setting_desc2);
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
            // MANAGE_EXTERNAL_STORAGE gets the storage strings here, but buildWarningDialogInfo
            // sends it to its default branch.
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
                message1 = isInitiative
                        ? res.getString(R.string.ep_storage_pms_setting_title1)
                        : res.getString(R.string.ep_storage_pms_setting_title2);
                message2 = isInitiative
                        ? res.getString(R.string.ep_storage_pms_setting_decs1)
                        : res.getString(R.string.ep_storage_pms_setting_decs2);
                break;
            case "android.permission.CAMERA":
                message1 = isInitiative
                        ? res.getString(R.string.ep_camera_pms_setting_title1)
                        : res.getString(R.string.ep_camera_pms_setting_title2);
                message2 = isInitiative
                        ? res.getString(R.string.ep_camera_pms_setting_desc1)
                        : res.getString(R.string.ep_camera_pms_setting_desc2);
                break;
            case "android.permission.RECORD_AUDIO":
                message1 = isInitiative
                        ? res.getString(R.string.ep_audio_pms_setting_title1)
                        : res.getString(R.string.ep_audio_pms_setting_title2);
                message2 = isInitiative
                        ? res.getString(R.string.ep_audio_pms_setting_desc1)
                        : res.getString(R.string.ep_audio_pms_setting_desc2);
                break;
            default:
                message1 = isInitiative
                        ? res.getString(R.string.ep_default_pms_setting_title1)
                        : res.getString(R.string.ep_default_pms_setting_title2);
                message2 = isInitiative
                        ? res.getString(R.string.ep_default_pms_setting_desc1)
                        : res.getString(R.string.ep_default_pms_setting_desc2);
                break;
        }

        // The title is the same generic string for every permission. Only the two group-specific
        // messages are stored, in the foreverReject fields, after app-name substitution.
        DialogInfo info = new DialogInfo();
        info.title = res.getString(R.string.ep_pms_desc_title);
        info.foreverRejectTitle = message1.replaceAll(APP_NAME_PLACEHOLDER, appName);
        info.foreverRejectContent = message2.replaceAll(APP_NAME_PLACEHOLDER, appName);
        return info;
    }

    /**
     * Builds the warning dialog content: a permission-group name, a description line, a warning
     * text, an icon and a background. It returns null for a null request or context. It picks the
     * permission exactly as buildSettingDialogInfo does, so "" again reaches the default branch.
     */
    private static DialogInfo buildWarningDialogInfo(Context context, PermissionRequest request, int dialogType) {
        if (request == null || context == null) {
            return null;
        }
        boolean isInitiative = dialogType == 1;
        String permission = null;
        if (request.permissions != null && request.permissions.length > 0) {
            permission = request.permissions[0];
        } else if (request.permission != null) {
            permission = request.permission;
        }
        if (permission == null) {
            permission = "";
        }
        String title = "";
        String desc = "";
        String message = "";
        Drawable icon = null;
        Drawable background = null;
        Resources res = context.getResources();
        String appName = AppInfoUtils.getAppName(context);
        switch (permission) {
            case "android.permission.READ_PHONE_STATE":
            case "android.permission.CALL_PHONE":
            case "android.permission.READ_CALL_LOG":
            case "android.permission.WRITE_CALL_LOG":
            case "android.permission.USE_SIP":
            case "android.permission.PROCESS_OUTGOING_CALLS":
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                title = res.getString(R.string.ep_device_pms_name);
                message = res.getString(R.string.ep_device_pms_desc_name);
                desc = isInitiative
                        ? res.getString(R.string.ep_device_pms_warning_desc1)
                        : res.getString(R.string.ep_device_pms_warning_desc2);
                // Drawables load with the context's resources on each call. The built info owns
                // the new drawable objects.
                icon = res.getDrawable(R.drawable.pms_icon_phone);
                background = res.getDrawable(R.drawable.pms_bg_phone);
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
                title = res.getString(R.string.ep_location_pm_name);
                message = res.getString(R.string.ep_location_pm_desc_name);
                desc = isInitiative
                        ? res.getString(R.string.ep_location_pm_warning_desc1)
                        : res.getString(R.string.ep_location_pm_warning_desc2);
                icon = res.getDrawable(R.drawable.pms_icon_location);
                background = res.getDrawable(R.drawable.pms_bg_location);
                break;
            // Only the two storage read and write permissions are listed, so
            // MANAGE_EXTERNAL_STORAGE takes the default branch here, with no icon or background.
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                title = res.getString(R.string.ep_storage_pms_name);
                message = res.getString(R.string.ep_storage_pms_desc_name);
                desc = isInitiative
                        ? res.getString(R.string.ep_storage_pms_warning_desc1)
                        : res.getString(R.string.ep_storage_pms_warning_desc2);
                icon = res.getDrawable(R.drawable.pms_icon_storage);
                background = res.getDrawable(R.drawable.pms_bg_stroage);
                break;
            case "android.permission.CAMERA":
                title = res.getString(R.string.ep_camera_pms_name);
                message = res.getString(R.string.ep_camera_pms_desc_name);
                desc = isInitiative
                        ? res.getString(R.string.ep_camera_pms_warning_desc1)
                        : res.getString(R.string.ep_camera_pms_warning_desc2);
                icon = res.getDrawable(R.drawable.pms_icon_camera);
                background = res.getDrawable(R.drawable.pms_bg_camera);
                break;
            case "android.permission.RECORD_AUDIO":
                title = res.getString(R.string.ep_audio_pms_name);
                message = res.getString(R.string.ep_audio_pms_desc_name);
                desc = isInitiative
                        ? res.getString(R.string.ep_audio_pms_warning_desc1)
                        : res.getString(R.string.ep_audio_pms_warning_desc2);
                icon = res.getDrawable(R.drawable.pms_icon_audio);
                background = res.getDrawable(R.drawable.pms_bg_audio);
                break;
            // The default branch sets no icon or background, so both stay null. Its desc is filled
            // only when dialogType is 1 and is otherwise "". For example, an unlisted permission
            // with dialogType 2 gives a generic title, the default message and an empty
            // description.
            default:
                title = res.getString(R.string.ep_default_pms_name);
                message = res.getString(R.string.ep_default_pms_desc_name);
                if (isInitiative) {
                    desc = res.getString(R.string.ep_default_pms_warning_desc1);
                }
                break;
        }

        DialogInfo info = new DialogInfo();
        //主动申请时使用权限名作为标题，否则使用通用标题
        info.title = isInitiative
                ? title
                : res.getString(R.string.ep_pms_desc_title);
        // Only content gets the app name substituted. Title and description are used as loaded.
        info.content = message.replaceAll(APP_NAME_PLACEHOLDER, appName);
        info.description = desc;
        info.icon = icon;
        info.background = background;
        return info;
    }

    /**
     * Shows the tabbed privacy dialog under the tag "PmsPrivacyTabDialog". It differs from
     * showPrivacyDialog only in that tag and in its default dialog class. Unlike the permission
     * dialogs, it calls the caller's onError when showing throws.
     */
    static void showPrivacyTabDialog(final FragmentActivity activity, final PrivacyConfig config, final OnPrivacyCallback privacyCallback) {
        if (!UiUtils.isActivityValid(activity)) {
            Logger.log("method: showPrivacyDialog, activity == null");
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            Logger.log("method: showPrivacyDialog, FragmentManager == null");
            return;
        }
        // Every click is first recorded under "privacy_dialog" with an action label and then
        // forwarded to the caller's callback, when one is given.
        InnerPrivacyCallback innerPrivacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPositiveClick(View view) {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#known");
                EventTracker.onPrivacyAgreed(activity);
                // Agreeing stores false under the privacy-agreement key and sets the manager's
                // privacy flag before the dialog closes. The caller then gets onAgreeClick
                // followed by onPrivacyAndProtocolAgreed, in that order.
                FeatureSwitch.putBoolean("show_privacy_agreement_key", false);
                PermissionManager.setPrivacyAgreed(true);
                dismissDialogByTag(activity, "PmsPrivacyTabDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onNegativeClick(View view) {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#close");
                // Closing does not dismiss this dialog. The warning dialog is added on top, and
                // its agree and disagree buttons dismiss this tag along with its own.
                showPrivacyWarningDialog(activity, config, privacyCallback);
            }

            @Override
            public void onPrivacySummaryClick() {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#privacySummary");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacySummaryClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#privacy");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#protocol");
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#teenager");
                if (privacyCallback != null) {
                    privacyCallback.onTeenagerProtocolClick();
                }
            }
        };
        try {
            AbstractPmsDialog dialog = (AbstractPmsDialog) fm.findFragmentByTag("PmsPrivacyTabDialog");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissAllowingStateLoss();
            }

            // The custom dialog comes from privacyUIConfig. The default dialog gets the whole
            // config, which may be null.
            AbstractPmsDialog abstractPmsDialog = config != null && config.privacyUIConfig != null
                    ? config.privacyUIConfig.customDialog : null;
            if (abstractPmsDialog == null) {
                abstractPmsDialog = new PmsPrivacyTabDialog();
                ((PmsPrivacyTabDialog) abstractPmsDialog).setPrivacyConfig(config);
            }
            // A custom dialog also gets the wrapping callback, so its clicks are tracked and
            // update the consent flags like the default dialog's.
            abstractPmsDialog.confirmClickListener = innerPrivacyCallback;

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(abstractPmsDialog, "PmsPrivacyTabDialog");
            transaction.commitAllowingStateLoss();
            // The show event is recorded right after the commit, whether or not the fragment later
            // shows.
            EventTracker.onDialogShow(activity, "privacy_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
            // The caller learns of a failed show only through onError. Nothing is dismissed or
            // retried.
            if (privacyCallback != null) {
                privacyCallback.onError();
            }
        }
    }

    /**
     * Shows the single-page privacy dialog under the tag "PmsPrivacyDialog". Its callbacks, event
     * labels and error handling match showPrivacyTabDialog.
     */
    static void showPrivacyDialog(final FragmentActivity activity, final PrivacyConfig config, final OnPrivacyCallback privacyCallback) {
        if (!UiUtils.isActivityValid(activity)) {
            Logger.log("method: showPrivacyDialog, activity == null");
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            Logger.log("method: showPrivacyDialog, FragmentManager == null");
            return;
        }
        InnerPrivacyCallback innerPrivacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPositiveClick(View view) {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#known");
                EventTracker.onPrivacyAgreed(activity);
                FeatureSwitch.putBoolean("show_privacy_agreement_key", false);
                PermissionManager.setPrivacyAgreed(true);
                // Only this dialog's own tag is closed. A tab dialog or warning dialog that is
                // showing stays open.
                dismissDialogByTag(activity, "PmsPrivacyDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onNegativeClick(View view) {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#close");
                // This is the only way into showPrivacyWarningDialog, which is private. The same
                // config and caller callback are passed on.
                showPrivacyWarningDialog(activity, config, privacyCallback);
            }

            @Override
            public void onPrivacySummaryClick() {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#privacySummary");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacySummaryClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#privacy");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#protocol");
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                EventTracker.onDialogClick(activity, "privacy_dialog",
                        "#teenager");
                if (privacyCallback != null) {
                    privacyCallback.onTeenagerProtocolClick();
                }
            }
        };
        try {
            AbstractPmsDialog dialog = (AbstractPmsDialog) fm.findFragmentByTag("PmsPrivacyDialog");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissAllowingStateLoss();
            }

            AbstractPmsDialog abstractPmsDialog = config != null && config.privacyUIConfig != null
                    ? config.privacyUIConfig.customDialog : null;
            if (abstractPmsDialog == null) {
                abstractPmsDialog = new PmsPrivacyDialog();
                ((PmsPrivacyDialog) abstractPmsDialog).setPrivacyConfig(config);
            }
            abstractPmsDialog.confirmClickListener = innerPrivacyCallback;

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(abstractPmsDialog, "PmsPrivacyDialog");
            transaction.commitAllowingStateLoss();
            EventTracker.onDialogShow(activity, "privacy_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
            if (privacyCallback != null) {
                privacyCallback.onError();
            }
        }
    }

    /**
     * Shows the second-chance privacy dialog over a declined privacy dialog. Its events use the
     * "privacy_warning_dialog" label, and each of its answers closes every privacy dialog tag.
     */
    private static void showPrivacyWarningDialog(final FragmentActivity activity, final PrivacyConfig config, final OnPrivacyCallback privacyCallback) {
        if (!UiUtils.isActivityValid(activity)) {
            Logger.log("method: showPrivacyWarningDialog, activity == null");
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            Logger.log("method: showPrivacyWarningDialog, FragmentManager == null");
            return;
        }
        InnerPrivacyCallback innerPrivacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPositiveClick(View view) {
                EventTracker.onDialogClick(activity, "privacy_warning_dialog",
                        "#agree");
                EventTracker.onPrivacyAgreed(activity);
                // Agreeing from the warning stores the same flags as agreeing from the first
                // dialog.
                FeatureSwitch.putBoolean("show_privacy_agreement_key", false);
                PermissionManager.setPrivacyAgreed(true);
                // Dismisses the privacy dialog under either of its tags and the warning dialog.
                dismissDialogByTag(activity, "PmsPrivacyDialog");
                dismissDialogByTag(activity, "PmsPrivacyTabDialog");
                dismissDialogByTag(activity, "PmsPrivacyWarningDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onNegativeClick(View view) {
                // Disagreeing records the click, closes all three privacy tags and reports
                // onDisagreeClick. It leaves the stored agreement flags unchanged.
                EventTracker.onDialogClick(activity, "privacy_warning_dialog",
                        "#disagree");
                // Same tags as the agree path.
                dismissDialogByTag(activity, "PmsPrivacyDialog");
                dismissDialogByTag(activity, "PmsPrivacyTabDialog");
                dismissDialogByTag(activity, "PmsPrivacyWarningDialog");
                if (privacyCallback != null) {
                    privacyCallback.onDisagreeClick();
                }
            }

            @Override
            public void onPrivacySummaryClick() {
                EventTracker.onDialogClick(activity, "privacy_warning_dialog",
                        "#privacySummary");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacySummaryClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                EventTracker.onDialogClick(activity, "privacy_warning_dialog",
                        "#privacy");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                EventTracker.onDialogClick(activity, "privacy_warning_dialog",
                        "#protocol");
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                EventTracker.onDialogClick(activity, "privacy_warning_dialog",
                        "#teenager");
                if (privacyCallback != null) {
                    privacyCallback.onTeenagerProtocolClick();
                }
            }
        };
        try {
            AbstractPmsDialog dialog = (AbstractPmsDialog) fm.findFragmentByTag("PmsPrivacyWarningDialog");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissAllowingStateLoss();
            }

            // The custom dialog comes from privacyWarningUIConfig, not privacyUIConfig. The
            // default dialog's setConfig runs only for a non-null config and may still receive a
            // null privacyWarningUIConfig.
            AbstractPmsDialog abstractPmsDialog = config != null && config.privacyWarningUIConfig != null
                    ? config.privacyWarningUIConfig.customDialog : null;
            if (abstractPmsDialog == null) {
                abstractPmsDialog = new PmsPrivacyWarningDialog();
                if (config != null) {
                    ((PmsPrivacyWarningDialog) abstractPmsDialog).setConfig(config.privacyWarningUIConfig);
                }
            }
            // As in the other privacy dialogs, the wrapping callback is attached to a custom
            // dialog too.
            abstractPmsDialog.confirmClickListener = innerPrivacyCallback;

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(abstractPmsDialog, "PmsPrivacyWarningDialog");
            transaction.commitAllowingStateLoss();
            EventTracker.onDialogShow(activity, "privacy_warning_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
            if (privacyCallback != null) {
                privacyCallback.onError();
            }
        }
    }

    /**
     * Mirrors showWarningDialog with settings text, the "PmsSettingDialog" tag and the default
     * PmsSettingDialog: the same input checks, replacement of a showing dialog, caching on the
     * request and silent failure.
     */
    static void showSettingDialog(final FragmentActivity activity, int dialogType, PermissionRequest request, final OnConfirmClickListener listener) {
        if (listener == null) {
            Logger.log("method:showSettingDialog, listener == null");
            return;
        }
        if(!UiUtils.isActivityValid(activity) || request == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        try {
            AbstractPmsDialog dialog = (AbstractPmsDialog) fm.findFragmentByTag("PmsSettingDialog");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissAllowingStateLoss();
            }
            // settingDialogInfo is cached on the request the first time, the same way as
            // warningDialogInfo, and the dialog still receives this fresh info in its dialogInfo
            // field.
            DialogInfo info = buildSettingDialogInfo(activity, request, dialogType);
            if (request.settingDialogInfo == null) {
                request.settingDialogInfo = info;
            }
            AbstractPmsDialog targetDialog = request.settingDialogInfo != null ? request.settingDialogInfo.customDialog : null;
            if (targetDialog == null) {
                targetDialog = new PmsSettingDialog();
                ((PmsSettingDialog) targetDialog).setDialogType(dialogType);
                ((PmsSettingDialog) targetDialog).setSettingConfig(request.settingDialogInfo);
            }
            // The caller's listener handles the settings dialog's buttons directly, without the
            // tracking wrapper the privacy dialogs use.
            targetDialog.confirmClickListener = listener;
            targetDialog.dialogInfo = info;
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(targetDialog, "PmsSettingDialog");
            transaction.commitAllowingStateLoss();

            // Records one "setting_dialog" show event per requested permission, with the same
            // dialogType and extra data as the warning path.
            if (request.getRequestPermissions() != null && request.getRequestPermissions().length > 0) {
                for (String permission : request.getRequestPermissions()) {
                    EventTracker.onPermissionDialogShow(activity, permission, "setting_dialog", dialogType, request.eventExtra);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
