package com.upgrade2345.upgradecore.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.upgrade2345.upgradecore.config.UpgradeConfig;

/*
 * Stand-in for the 2345 upgrade SDK (a host service): there is no upgrade server here, so every
 * check answers "no update" (a manual check tells the user so) and nothing is sent.
 */
public class UpgradeManager {

    private static final String TAG = "UpgradeManager";
    private static UpgradeConfig config;

    public static void init(Application application, boolean debug, UpgradeConfig upgradeConfig) {
        config = upgradeConfig;
    }

    public static void checkUpdate(Context context, boolean manual) {
        if (config == null) {
            throw new IllegalStateException("UpgradeManager.init was not called");
        }
        Log.d(TAG, "no update for " + config.getAppkey());
        if (manual) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
