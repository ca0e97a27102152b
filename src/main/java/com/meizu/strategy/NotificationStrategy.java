/*
 * Removes an app's notifications in one of three ways picked by childType: 0 for all push
 * notifications of appKey, 1 for each id in notifyIds, 2 by a params string. Callers set the child
 * type and its data through the setters before use. isValid checks that the chosen mode has its
 * data, and clearNotifications acts on that data directly. createIntent or createIntents build
 * intents that carry the same fields under the strategy_* extra keys.
 */
package com.meizu.strategy;

import callback.StrategyCallback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.notify.NotifyUtils;

import java.util.concurrent.ScheduledExecutorService;

public class NotificationStrategy extends BaseStrategy {

    private int[] notifyIds;
    private int childType;
    private String params;

    public NotificationStrategy(Context context, String appId, String appKey,
                                StrategyCallback strategyCallback,
                                ScheduledExecutorService scheduledExecutorService) {
        super(context, appId, appKey, strategyCallback, scheduledExecutorService);
    }

    /**
     * Builds a strategy with no app id, app key or callback, then sets the inherited enabled flag.
     */
    public NotificationStrategy(Context context,
                                ScheduledExecutorService scheduledExecutorService,
                                boolean enabled) {
        this(context, null, null, null, scheduledExecutorService);
        this.enabled = enabled;
    }

    @Override
    protected BasicPushStatus getRemoteStatus() {
        return null;
    }

    @Override
    protected void saveStatus(BasicPushStatus basicPushStatus) {
    }

    @Override
    protected BasicPushStatus getLocalStatus() {
        return null;
    }

    @Override
    protected boolean isValid() {
        // Mode 0 needs no data, mode 1 needs a non-empty id array and mode 2 a non-empty params
        // string; any other child type is invalid, and ids {} with child type 1 also fail.
        if (childType == 0
                || (notifyIds != null && notifyIds.length > 0 && childType == 1)
                || (childType == 2 && !TextUtils.isEmpty(params))) {
            return true;
        }
        return false;
    }

    @Override
    protected BasicPushStatus clearNotifications() {
        switch (childType) {
            case 0:
                // When this check is false, clearAllNotification runs for the whole context before
                // the push notifications for appKey are cleared.
                if (!MinSdkChecker.isSupportSetDrawableSmallIcon()) {
                    DebugLogger.e("Strategy", "android 6.0 blow so cancel all by context");
                    NotifyUtils.clearAllNotification(context);
                }
                NotifyUtils.clearAllPushNotification(context, appKey);
                break;
            case 1:
                if (notifyIds != null) {
                    for (int notifyId : notifyIds) {
                        DebugLogger.e("Strategy", "clear notifyId " + notifyId);
                        NotifyUtils.clearNotificationById(context, appKey, notifyId);
                    }
                }
                break;
            case 2:
                NotifyUtils.clearNotificationByParams(context, appKey, params);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    protected Intent createIntent() {
        Intent intent = new Intent();
        intent.putExtra("strategy_package_name", context.getPackageName());
        intent.putExtra("strategy_type", getStrategyType());
        intent.putExtra("strategy_child_type", childType);
        // Only mode 2 carries params; mode 0 sends just the package, type and child type.
        if (childType == 2) {
            intent.putExtra("strategy_params", params);
        } else if (childType == 1) { // 如果是删除多个通知id的策略,不能让系统直接处理页,应该由PushMangerService处理
            intent = null;
        }
        return intent;
    }

    @Override
    protected int getStrategyType() {
        return 64;
    }

    @Override
    protected Intent[] createIntents() {
        // Returns null when no ids were set; an empty id array gives an empty intent array.
        if (notifyIds == null) {
            return null;
        }
        Intent[] intents = new Intent[notifyIds.length];
        // One intent per id, each carrying its id as decimal text in strategy_params: ids {3, 7}
        // give two intents holding "3" and "7".
        for (int i = 0; i < notifyIds.length; i++) {
            DebugLogger.i("Strategy", "send notifyId " + notifyIds[i] + " to PushManagerService");
            intents[i] = new Intent();
            intents[i].putExtra("strategy_package_name", context.getPackageName());
            intents[i].putExtra("strategy_type", getStrategyType());
            intents[i].putExtra("strategy_child_type", childType);
            intents[i].putExtra("strategy_params", "" + notifyIds[i]);
        }
        return intents;
    }

    public void setNotifyIds(int... notifyIds) {
        this.notifyIds = notifyIds;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setParams(String params) {
        this.params = params;
    }

}
