/*
 * Static entry points for the privacy dialog and runtime permissions. The privacy path either
 * shows a dialog through DialogHelper or, when none is needed, marks privacy agreed at once.
 * Grouped requests flatten every PermissionRequest into one system request made from
 * PermissionActivity. A Session then sorts the groups into granted, denied and denied for good,
 * may show one warning or settings dialog, and finally calls onPermissionResult once.
 * Single-permission checks take a shorter path with an optional warning dialog in front.
 */
package com.galdetix.epermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.callback.RequestListener;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.callback.IPermissionSingleCheckCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import config.DialogInfo;
import request.PermissionRequest;
import toolkit.Logger;
import utils.FeatureSwitch;
import utils.UiUtils;

/**
 * Runs the privacy dialog and permission requests behind EPermission. A request asks the system
 * from the invisible PermissionActivity; a denied required group is explained once in the warning
 * dialog and asked again, and one denied for good gets the settings dialog before the result is
 * reported.
 */
public class PermissionManager {
    private static final String SHOW_PRIVACY_KEY = "show_privacy_agreement_key";
    private static final int REQUEST_CODE = 0x51;

    /**
     * Held in memory only: it starts false in each process and turns true through notifyAgreed or
     * setPrivacyAgreed.
     */
    private static boolean privacyAgreed;

    static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * The dialog is needed when forced or until the user agreed in it.
     */
    static boolean checkPrivacyDialogIfNeed(Context context, PrivacyConfig privacyConfig) {
        // forceShow wins; otherwise the switch decides, defaulting to true when it has no value.
        return (privacyConfig != null && privacyConfig.forceShow) || FeatureSwitch.isEnabled(SHOW_PRIVACY_KEY, true);
    }

    static void checkAndShowPrivacyDialogIfNeed(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        if (checkPrivacyDialogIfNeed(activity, privacyConfig)) {
            DialogHelper.showPrivacyDialog(activity, privacyConfig, listener);
        } else {
            // When no dialog is needed, privacy counts as agreed right away.
            notifyAgreed(listener);
        }
    }

    static void forceShowPrivacyDialog(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        DialogHelper.showPrivacyDialog(activity, privacyConfig, listener);
    }

    static void checkAndShowPrivacyTabDialogIfNeed(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        if (checkPrivacyDialogIfNeed(activity, privacyConfig)) {
            DialogHelper.showPrivacyTabDialog(activity, privacyConfig, listener);
        } else {
            notifyAgreed(listener);
        }
    }

    static void forceShowPrivacyTabDialog(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        DialogHelper.showPrivacyTabDialog(activity, privacyConfig, listener);
    }

    private static void notifyAgreed(OnPrivacyCallback listener) {
        // The flag is set before the callback, so the listener already sees isPrivacyAgreed as
        // true.
        privacyAgreed = true;
        if (listener != null) {
            listener.onPrivacyAndProtocolAgreed();
        }
    }

    static boolean checkPermission(Context context, String... permissions) {
        // Every permission must be granted; an empty array gives true, and a null context or array
        // gives false.
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static void checkPermission(Context context, IPermissionCheckCallback listener, String... permissions) {
        if (listener == null || permissions == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // A null context puts every permission in denied, and the callback runs before this method
        // returns.
        for (String permission : permissions) {
            (context != null && isGranted(context, permission) ? granted : denied).add(permission);
        }
        listener.onCheckResult(granted, denied);
    }

    static boolean hasExternalStorageManager() {
        // Below Android R this is always false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports at once when every group is already granted, else asks for all of them.
     */
    static void checkAndRequestEntryPermission(FragmentActivity activity, IPermissionCallback listener, PermissionRequest... requests) {
        // A null listener or no groups falls through to requestPermission, which handles those
        // cases; the final false says no group is left to ask again.
        if (listener != null && requests != null && requests.length > 0 && checkPermission(activity, allPermissions(requests))) {
            listener.onPermissionResult(requests, new PermissionRequest[0], false);
            return;
        }
        requestPermission(activity, listener, requests);
    }

    static void requestPermission(FragmentActivity activity, IPermissionCallback listener, PermissionRequest... requests) {
        if (listener == null) {
            return;
        }
        if (!UiUtils.isActivityValid(activity) || requests == null || requests.length == 0) {
            // Nothing was asked: both arrays are empty, and the flag is true only when groups were
            // given but the activity was not valid.
            listener.onPermissionResult(new PermissionRequest[0], new PermissionRequest[0], requests != null && requests.length > 0);
            return;
        }
        // Each call gets its own Session, so explained groups are not shared between calls.
        new Session(activity, listener, requests).ask(requests);
    }

    /**
     * Asks for one permission, explained first by a warning dialog titled title when the context
     * is a FragmentActivity and a title is given.
     */
    static void checkAndRequestPermission(Context context, String requestType, String title, int requestCode,
                                          IPermissionSingleCheckCallback checkListener) {
        // Missing input returns with no callback at all.
        if (context == null || TextUtils.isEmpty(requestType) || checkListener == null) {
            return;
        }
        if (isGranted(context, requestType)) {
            checkListener.onPermissionChecked(requestType, requestCode, true);
            return;
        }
        // Wrapped in a Runnable so it can run either at once or after the warning dialog's
        // positive button.
        Runnable ask = () -> PermissionActivity.request(context, new RequestListener() {
            @Override
            public void requestPermission(Activity activity) {
                ActivityCompat.requestPermissions(activity, new String[]{requestType}, requestCode);
            }

            @Override
            public void dispatchResult(String[] permissions, int[] grantResults) {
                // Counts as granted when the system now reports it or the first grant result is
                // GRANTED; an empty result array alone gives false.
                checkListener.onPermissionChecked(requestType, requestCode, isGranted(context, requestType)
                        || (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
            }
        });
        // Without a FragmentActivity or a title, the warning dialog is skipped.
        if (!(context instanceof FragmentActivity) || TextUtils.isEmpty(title)) {
            ask.run();
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        PermissionRequest request = new PermissionRequest();
        request.permission = requestType;
        request.warningDialogInfo = new DialogInfo();
        request.warningDialogInfo.title = title;
        DialogHelper.showWarningDialog(activity, 1, request, new OnConfirmClickListener() {
            @Override
            public void onPositiveClick(View view) {
                DialogHelper.dismissDialogByTag(activity, "PmsWarningDialog");
                ask.run();
            }

            @Override
            public void onNegativeClick(View view) {
                DialogHelper.dismissDialogByTag(activity, "PmsWarningDialog");
                // Declining the warning reports false without asking the system.
                checkListener.onPermissionChecked(requestType, requestCode, false);
            }
        });
    }

    private static String[] allPermissions(PermissionRequest[] requests) {
        List<String> all = new ArrayList<>();
        for (PermissionRequest request : requests) {
            // Null groups are skipped and duplicates are kept, so the same permission may appear
            // twice in the array.
            if (request != null) {
                for (String permission : request.getRequestPermissions()) {
                    all.add(permission);
                }
            }
        }
        return all.toArray(new String[0]);
    }

    /**
     * One requestPermission call: the groups, and which of them were already explained.
     */
    private static class Session {
        final FragmentActivity activity;
        final IPermissionCallback listener;
        final PermissionRequest[] requests;
        /**
         * Groups that already got the warning dialog in this session, so each required group is
         * explained at most once.
         */
        final Set<PermissionRequest> explained = new HashSet<>();

        Session(FragmentActivity activity, IPermissionCallback listener, PermissionRequest[] requests) {
            this.activity = activity;
            this.listener = listener;
            this.requests = requests;
        }

        void ask(PermissionRequest[] groups) {
            // The first round asks all groups; a later round asks only the groups passed in.
            String[] permissions = allPermissions(groups);
            Logger.d("request " + TextUtils.join(",", permissions));
            PermissionActivity.request(activity, new RequestListener() {
                @Override
                public void requestPermission(Activity page) {
                    // All permissions go out in one system request under the shared request code.
                    ActivityCompat.requestPermissions(page, permissions, REQUEST_CODE);
                }

                @Override
                public void dispatchResult(String[] asked, int[] grantResults) {
                    onResult(asked, grantResults);
                }
            });
        }

        /**
         * Null results mean the request never reached the system: it is reported as denied,
         * without dialogs.
         */
        void onResult(String[] asked, int[] grantResults) {
            Set<String> grantedNow = new HashSet<>();
            if (asked != null && grantResults != null) {
                // Names and results pair by index, up to the shorter array.
                for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedNow.add(asked[i]);
                    }
                }
            }
            List<PermissionRequest> granted = new ArrayList<>();
            List<PermissionRequest> deniedForever = new ArrayList<>();
            List<PermissionRequest> denied = new ArrayList<>();
            // The live check below also covers permissions granted earlier or not asked in this
            // round; for example, a group of two permissions with one granted and one denied with
            // rationale lands in denied.
            for (PermissionRequest request : requests) {
                if (request == null) {
                    continue;
                }
                boolean allGranted = true;
                boolean forever = false;
                for (String permission : request.getRequestPermissions()) {
                    if (grantedNow.contains(permission) || isGranted(activity, permission)) {
                        continue;
                    }
                    allGranted = false;
                    // After a denial, no rationale means the system will not show the prompt
                    // again, so one such permission puts the whole group in denied for good; null
                    // results never do.
                    if (asked != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        forever = true;
                    }
                }
                (allGranted ? granted : forever ? deniedForever : denied).add(request);
            }
            // Dialogs are shown only when the system was reached and the activity can still show
            // them.
            boolean canShow = asked != null && UiUtils.isActivityValid(activity);
            for (PermissionRequest request : denied) {
                // The first required denied group not yet explained gets the warning, and the
                // session then waits for its buttons. Example: required A and optional B are both
                // denied, so A is explained and both A and B are asked again; if A is denied a
                // second time with rationale, it is skipped here.
                if (canShow && request.required && explained.add(request)) {
                    explainAndAskAgain(request, granted, deniedForever, denied);
                    return;
                }
            }
            // Only the first required group denied for good gets the settings dialog; the others
            // stay in the result.
            for (PermissionRequest request : deniedForever) {
                if (canShow && request.required) {
                    showSetting(request, granted, deniedForever, denied);
                    return;
                }
            }
            // Reached only when no dialog was shown; optional groups never trigger one.
            deliver(granted, deniedForever, denied);
        }

        private void explainAndAskAgain(PermissionRequest request, List<PermissionRequest> granted,
                                        List<PermissionRequest> deniedForever, List<PermissionRequest> denied) {
            DialogHelper.showWarningDialog(activity, 2, request, new OnConfirmClickListener() {
                @Override
                public void onPositiveClick(View view) {
                    DialogHelper.dismissDialogByTag(activity, "PmsWarningDialog");
                    // Asks every denied group again, and onResult then sorts all groups afresh.
                    ask(denied.toArray(new PermissionRequest[0]));
                }

                @Override
                public void onNegativeClick(View view) {
                    DialogHelper.dismissDialogByTag(activity, "PmsWarningDialog");
                    deliver(granted, deniedForever, denied);
                }
            });
        }

        private void showSetting(PermissionRequest request, List<PermissionRequest> granted,
                                 List<PermissionRequest> deniedForever, List<PermissionRequest> denied) {
            // The dialog variant depends on whether the group is skippable.
            DialogHelper.showSettingDialog(activity, request.skippable ? 1 : 2, request, new OnConfirmClickListener() {
                @Override
                public void onPositiveClick(View view) {
                    DialogHelper.dismissDialogByTag(activity, "PmsSettingDialog");
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Logger.d("no settings page: " + e);
                    }
                    // The settings page is not waited on: the result goes out with the lists as
                    // they were before it opened.
                    deliver(granted, deniedForever, denied);
                }

                @Override
                public void onNegativeClick(View view) {
                    DialogHelper.dismissDialogByTag(activity, "PmsSettingDialog");
                    deliver(granted, deniedForever, denied);
                }
            });
        }

        private void deliver(List<PermissionRequest> granted, List<PermissionRequest> deniedForever,
                             List<PermissionRequest> denied) {
            // The last flag is true while some group was denied but can still be asked.
            listener.onPermissionResult(granted.toArray(new PermissionRequest[0]),
                    deniedForever.toArray(new PermissionRequest[0]), !denied.isEmpty());
        }
    }
}
