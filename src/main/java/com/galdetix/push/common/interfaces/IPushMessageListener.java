/*
 * Receives events from any push channel; every callback carries the Context and the
 * PushClientType, so one implementation can serve JPUSH and GETUI and tell their results apart.
 */
package com.galdetix.push.common.interfaces;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MCmdMessage;
import com.galdetix.push.common.entity.MCustomMessage;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.entity.MPushMessage;

/**
 * Callbacks of every push channel, each naming the channel it comes from.
 */
public interface IPushMessageListener {

    /**
     * registrationId belongs to the named channel, so a device may report a different id for each
     * type.
     */
    void onRegister(Context context, String registrationId, PushClientType pushClientType);

    /**
     * connected tells whether that channel's connection is up or down.
     */
    void onConnected(Context context, boolean connected, PushClientType pushClientType);

    void onMessage(Context context, MCustomMessage customMessage, PushClientType pushClientType);

    void onNotifyMessageArrived(Context context, MNotificationMessage notifyMessage, PushClientType pushClientType);

    void onNotifyMessageOpened(Context context, MNotificationMessage notifyMessage, PushClientType pushClientType);

    void onNotifyMessageDismiss(Context context, MNotificationMessage notifyMessage, PushClientType pushClientType);

    void onCommandResult(Context context, MCmdMessage cmdMessage, PushClientType pushClientType);

    /**
     * The MPushMessage sequence matches the one passed to addTags or deleteTags, which pairs a
     * result with its request.
     */
    void onTagOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType);

    void onCheckTagOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType);

    void onAliasOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType);

    void onFeedbackOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType);
}
