/*
 * A TimerWorkMonitor callback that polls for notification permission on the given activity and,
 * once it is granted, relaunches that activity on the main thread.
 */
package com.book.keep.auto.monitor;

import android.app.Activity;
import android.content.Intent;

import com.book.keep.auto.notify.NotificationUtils;
import com.smart.scan.library.thread.ThreadHelper;

/**
 * 监听，通知权限。
 */
public class RestartActivityCallback implements TimerWorkMonitor.ITimerCallback {

    private Activity activity;

    public RestartActivityCallback(Activity activity) {
        this.activity = activity;
    }

    private void restartActivity() {
        Intent intent = new Intent();
        // The intent targets the activity's own class; CLEAR_TOP removes activities above an
        // existing instance of it.
        intent.setClass(activity, activity.getClass());
        // 设置Activity的新建方式
        // FLAG_ACTIVITY_NEW_TASK表示系统会为这个Activity分配一个新栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.activity = null;
    }


    @Override
    public void onWorkFinish(boolean isTimeout, Thread workThread) {
        // Only a finish caused by the permission check passing restarts; a timeout or a cleared
        // activity reference does nothing.
        if (!isTimeout && null != activity) {
            // 在主线程中执行重启Activity
            ThreadHelper.post(
                    () -> {
                        restartActivity();
                    }
            );
        }
    }

    @Override
    public boolean onWorkSchedule(Thread workThread) {
        // Returning true ends the monitor's polling with isTimeout false.
        return NotificationUtils.hasNotificationPermission(activity);
    }

    @Override
    public void onWorkStart(Thread workThread) {
    }
}
