/*
 * Service started from a reminder notification: if the intent carries the remind action it opens
 * the main screen through its route, then stops itself one second later and asks not to be
 * restarted.
 */
package com.book.keep.remind.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.book.keep.arouter.ARouterUtils;

public class RemindNotificationHandleService extends Service {


    /**
     * 通知被触发打开app
     */
    public static final String ACTION_REMIND_START = "action.2345.remind.start.keep";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {

        if (intent != null && ACTION_REMIND_START.equals(intent.getAction())) {
            ARouterUtils.openDeeplinkWithParams("/ar/activity/main", null);
        }

        //需要在延迟后调用stopSelf关闭自身
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf(startId);
            }
        }, 1000);

        return Service.START_NOT_STICKY;

    }
}
