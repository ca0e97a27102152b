package com.meizu.strategy;

import callback.StrategyCallback;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Base of the push strategies: each one keeps its status, checks its own settings, does its local
 * work and names the intents it sends.
 */
public abstract class BaseStrategy {
    protected final Context context;
    protected final String appKey;
    protected boolean enabled;

    // appId, the callback and the executor are taken for the subclasses' signature; nothing reads them yet.
    public BaseStrategy(Context context, String appId, String appKey, StrategyCallback strategyCallback,
                        ScheduledExecutorService scheduledExecutorService) {
        this.context = context;
        this.appKey = appKey;
    }

    protected abstract BasicPushStatus getRemoteStatus();

    protected abstract void saveStatus(BasicPushStatus basicPushStatus);

    protected abstract BasicPushStatus getLocalStatus();

    protected abstract boolean isValid();

    protected abstract BasicPushStatus clearNotifications();

    protected abstract Intent createIntent();

    protected abstract int getStrategyType();

    protected abstract Intent[] createIntents();
}
