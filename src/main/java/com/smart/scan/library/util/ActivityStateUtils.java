/*
 * Null-safe checks on whether a Context, Activity or FragmentActivity can still be used; a null,
 * finishing or destroyed host counts as gone.
 */
package com.smart.scan.library.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class ActivityStateUtils {

    public static boolean isContextAlive(Context context) {
        if (context == null) return false;
        // A non-Activity Context, such as the application context, has no lifecycle to check and
        // always counts as alive.
        return context instanceof Activity ? !isActivityGone((Activity) context) : true;
    }

    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * 判断 FragmentActivity 或其 FragmentManager 是否已不可用
     */
    public static boolean isFragmentHostGone(FragmentActivity activity) {
        // Gone when the fragment manager is missing or destroyed, or when the activity is
        // finishing.
        return activity == null
                || activity.getSupportFragmentManager() == null
                || activity.getSupportFragmentManager().isDestroyed()
                || activity.isFinishing();
    }
}
