package com.galdetix.push.common.interfaces;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;

/**
 * One push channel (JPush, getui...) as PushClientProxy drives it.
 */
public interface IPushApi extends IPushClient {

    void init(Context context);

    void setDebug(boolean debug);

    PushClientType getPushClientType();

    /**
     * Empty until the channel has registered.
     */
    String getRegistrationID(Context context);
}
