// Stand-in for the 2345 statistics SDK (com.statistic2345): init logs the recorded settings and,
// once the policy is granted, creates this install's uid locally. Nothing is sent off this machine.
package com.statistic2345;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

import sdk.SdkConfig;

public class WlbStatistic {
    static final String PREFS = "wlb_statistic_stand_in";
    static final String KEY_UID = "uid";

    public static void init(Application application) {
        if (SdkConfig.logEnabled) {
            Log.i("WlbStatistic", "init " + SdkConfig.appName + " " + WlbConfigure.SETTINGS);
        }
        if (application == null || !WlbConfigure.policyGranted) {
            return;
        }
        android.content.SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_UID)) {
            prefs.edit().putString(KEY_UID, UUID.randomUUID().toString()).apply();
        }
    }
}
