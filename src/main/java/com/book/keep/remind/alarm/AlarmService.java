/*
 * Takes the clock id that the receiver forwards and hands it to RemindManager.onRemindTriggered.
 * The service is not bindable and does no work of its own. It returns without triggering when the
 * device check reports blocked or when the intent carries no extras. Every path returns the base
 * class's default start mode.
 */
package com.book.keep.remind.alarm;

import app.remind.RemindManager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.smart.scan.library.util.DeviceUtil;
import com.smart.scan.library.util.DataLog;

public class AlarmService extends Service {

    public static final String SERVICE_NAME = "AlarmService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DataLog.log("AlarmUtil", "AlarmService onStartCommand");
        int clockId;
        // This check runs before the intent is read, so a blocked device drops the reminder even
        // when a valid id was sent.
        if (DeviceUtil.isBlocked(this)) {
            return super.onStartCommand(intent, flags, startId);
        }
        // a restarted sticky service gets no intent
        if (intent == null || intent.getExtras() == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing key gives 0, and that 0 is still passed to the manager.
        clockId = intent.getExtras().getInt("clock_id");
        RemindManager.getInstance().onRemindTriggered(clockId);
        return super.onStartCommand(intent, flags, startId);
    }
}
