package com.smart.scan.library.phone;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.smart.scan.library.util.ApplicationHolder;

/**
 * The current process: its name and whether it is the app's main process.
 */
public class PhoneInfo2 {

    private static String processName;

    /*当前进程名, 未知为 null*/
    public static String getProcessName() {
        if (processName == null) {
            processName = readProcessName();
        }
        return processName;
    }

    /*主进程的进程名即包名*/
    public static boolean isMainProcess() {
        Context context = ApplicationHolder.getApp();
        return context != null && context.getPackageName().equals(getProcessName());
    }

    private static String readProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        Context context = ApplicationHolder.getApp();
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
