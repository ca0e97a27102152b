/*
 * Runs a status report at most once per day on a TaskExecutor thread after SDK init. The task
 * compares the last report time, read from PrefsStore, with the current time. When a report is
 * due, it opens, closes and reports an EventReporter session for the application, then stores the
 * current time so later starts on the same day skip it.
 */
package com.galdetix.push.common.sdk;

import android.app.Application;
import android.text.format.DateUtils;

import statistic.EventReporter;
import util.PermissionManager;
import util.PrefsStore;
import util.TaskExecutor;

class AsyncInitializer {

    private static final String TAG = "AsyncInit";

    static void startAsyncInit(final Application application) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                Thread.currentThread().setName("async-init");
                // 开关状态上报，每天最多一次
                long prevTime = PrefsStore.getLong(
                        "switch_status_report_time", 0);
                long curTime = System.currentTimeMillis();
                PermissionManager.debug("AsyncInit" + "async onStatusReport lastTime:" + prevTime + " curTime:" + curTime);
                // A stored value of 0 (never reported) is not today, so the first run reports. The
                // curTime > prevTime check also skips reporting when the stored time lies in the
                // future, for example after the device clock was set back.
                if (!DateUtils.isToday(prevTime) && curTime > prevTime) {
                    EventReporter.beginSession(application);
                    EventReporter.endSession(application);
                    EventReporter.reportSession(application);
                    PrefsStore.putLong("switch_status_report_time", curTime);
                }

                long endTime = System.currentTimeMillis();
                PermissionManager.info("AsyncInit" + "app-async-launcher take:" + (endTime - startTime));
            }
        });
    }

}
