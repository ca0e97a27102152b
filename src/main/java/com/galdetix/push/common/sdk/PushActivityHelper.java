/*
 * Opens MPushActivity by class name, attaching the caller's bundle under "m_push_activity_bundle".
 * A null context does nothing, and any exception from starting the activity is caught and passed
 * to PermissionManager.debug.
 */
package com.galdetix.push.common.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import util.PermissionManager;

public class PushActivityHelper {

    private static final String TAG = "PushActivityHelper";

    /**
     * @description 启动推送侧透传的页面
     */
    public static void startMPushActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        try {
            Intent localIntent = new Intent();
            localIntent.setClassName(context, "com.galdetix.pushlibrary.ui.MPushActivity");
            // Starting an activity from a context that is not an Activity, such as an Application
            // or service context, needs this flag, or startActivity throws.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                localIntent.putExtra("m_push_activity_bundle", bundle);
            }
            context.startActivity(localIntent);
        } catch (Exception e) {
            PermissionManager.debug(TAG + ", startMPushActivity error: " + e.toString());
        }
    }
}
