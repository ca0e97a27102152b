/*
 * Wraps service starts so that exceptions are logged instead of thrown.
 * startForegroundServiceSafely always uses the AppGlobal context, while startServiceSafely uses
 * the caller's context; a null argument makes either method do nothing.
 */
package com.book.keep.auto.util;

import android.content.Context;
import android.content.Intent;

import com.smart.scan.library.util.AppGlobal;

public class ServiceLauncher {

    /**
     * setFlags replaces every flag already on the intent with FLAG_INCLUDE_STOPPED_PACKAGES alone.
     */
    public static void startForegroundServiceSafely(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // 包含已停止的应用
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // 使用全局Context启动
            AppGlobal.getContext().startForegroundService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startServiceSafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
