/*
 * A started service that receives the status notification's clicks. For either known action it
 * opens AutoKeepSettingActivity and reports the same click statistic. It then stops itself about a
 * second later.
 */
package com.book.keep.auto.notify;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.book.keep.auto.setting.AutoKeepSettingActivity;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticLogger;

/**
 * A service which can receive action from ui .
 */
public class NotificationHandleService extends Service {


    public final static String ACTION_START = "action.2345.keep.start";
    public final static String ACTION_STOP = "action.2345.keep.stop";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {

        // A missing or unknown action does nothing but still schedules the stop below.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_STOP.equals(action)) {
                AutoKeepSettingActivity.start(getApplicationContext());
                StatisticLogger.report(new StatisticEvent.Builder()
                                .setAction("click")
                                .setSource("bar")
                                .setType("auto")
                                .build()
                                );


            } else if (ACTION_START.equals(action)) {
                AutoKeepSettingActivity.start(getApplicationContext());

                StatisticLogger.report(new StatisticEvent.Builder()
                        .setAction("click")
                        .setSource("bar")
                        .setType("auto")
                        .build()
                );

            }


        }
        // Handler() uses the looper of the calling thread, which for onStartCommand is the main
        // thread. stopSelf(startId) stops the service only if no newer start command has arrived
        // since.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf(startId);
            }
        }, 1000);
        // NOT_STICKY: if the process is killed, the system does not recreate the service to
        // redeliver this command.
        return Service.START_NOT_STICKY;
    }
}
