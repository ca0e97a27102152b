/*
 * Shows short toasts with the application context from any thread; the aliases and the resource
 * overload all end in show(String).
 */
package com.smart.scan.library.compat;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.smart.scan.library.thread.ThreadHelper;
import com.smart.scan.library.util.ApplicationHolder;

/**
 * Short toasts with the application context, from any thread. Callers use several names for the
 * same toast.
 */
public class ToastUtil {

    /**
     * Nothing happens while no application is held, so no resource lookup is tried.
     */
    public static void show(int resId) {
        Context context = ApplicationHolder.getApp();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void show(String msg) {
        Context context = ApplicationHolder.getApp();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread the call is handed to ThreadHelper.post, and show runs again there,
        // repeating the null and empty checks.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            ThreadHelper.post(() -> show(msg));
        }
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showErrorToast(String msg) {
        show(msg);
    }
}
