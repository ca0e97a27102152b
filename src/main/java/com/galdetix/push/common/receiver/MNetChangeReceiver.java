/*
 * Starts a registration-ID report when connectivity changes and a network is usable. PushSdk
 * registers one instance for CONNECTIVITY_ACTION. Each callback after that instance's first one,
 * when a network is available, creates a fresh StatisticSubmitter and calls submit(false).
 */
package com.galdetix.push.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdetix.push.common.http.PushHttpClient;
import com.galdetix.push.common.sdk.StatisticSubmitter;

import util.PermissionManager;

public class MNetChangeReceiver extends BroadcastReceiver {

    /**
     * This flag belongs to the instance, so each newly registered receiver also skips its own
     * first callback.
     */
    private boolean firstReceive = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        PermissionManager.debug("MNetChangeReceiver onReceive");
        // 注册时系统会立即发送一次广播，首次回调忽略
        if (firstReceive) {
            firstReceive = false;
            PermissionManager.debug("MNetChangeReceiver onReceive mIsInit return");
            return;
        }
        if (PushHttpClient.isNetworkAvailable()) {
            PermissionManager.debug("MNetChangeReceiver onReceive PushStatisticSubmit submit");
            StatisticSubmitter.create().submit(false);
        }
    }
}
