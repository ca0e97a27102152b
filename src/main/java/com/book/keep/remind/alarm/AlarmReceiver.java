/*
 * Wakes on the alarm broadcast, reads the clock id from its extras and forwards it in a start
 * request for AlarmService, which does the triggering. Broadcasts without extras are ignored.
 */
package com.book.keep.remind.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.book.keep.auto.util.ServiceLauncher;
import com.smart.scan.library.util.DataLog;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DataLog.log("AlarmUtil", "AlarmReceiver onReceive");
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        // getInt returns 0 when the key is missing, so that id is passed on as is.
        int clockId = intent.getExtras().getInt("clock_id");
        DataLog.log("AlarmUtil", "alarmId:" + clockId);

        Intent intent1 = new Intent(context, AlarmService.class);
        intent1.putExtra("clock_id", clockId);
        ServiceLauncher.startServiceSafely(context, intent1);
    }
}
