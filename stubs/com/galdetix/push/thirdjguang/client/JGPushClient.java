// Stand-in for the push SDK's JPush channel module (not in the project). It registers through the
// JPushInterface stand-in and answers each tag operation itself, through the app's push listener on
// the main thread, the way the JPush receiver reports a result: nothing is sent anywhere.
package com.galdetix.push.thirdjguang.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MPushMessage;
import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.galdetix.push.common.sdk.PushSdk;

import java.util.Set;

public class JGPushClient implements IPushApi {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JGPushClient() {
    }

    @Override
    public void init(final Context context) {
        JPushInterface.init(context);
        // The registration id is read right after init, which works here because this stub's init
        // writes it at once, unlike the JPush SDK, which registers in the background and can still
        // return an empty id at this point.
        final String registrationId = JPushInterface.getRegistrationID(context);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IPushMessageListener listener = PushSdk.getInstance().getPushMessageListener();
                if (listener != null) {
                    listener.onRegister(context, registrationId, PushClientType.JPUSH);
                }
            }
        });
    }

    @Override
    public void setDebug(boolean debug) {
        JPushInterface.setDebugMode(debug);
    }

    @Override
    public PushClientType getPushClientType() {
        return PushClientType.JPUSH;
    }

    @Override
    public String getRegistrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    @Override
    public void addTags(Context context, int sequence, Set<String> tags) {
        answerTagOperation(context, sequence, tags);
    }

    @Override
    public void deleteTags(Context context, int sequence, Set<String> tags) {
        answerTagOperation(context, sequence, tags);
    }

    private void answerTagOperation(final Context context, int sequence, Set<String> tags) {
        final MPushMessage result = new MPushMessage(sequence, tags);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IPushMessageListener listener = PushSdk.getInstance().getPushMessageListener();
                if (listener != null) {
                    listener.onTagOperatorResult(context, result, PushClientType.JPUSH);
                }
            }
        });
    }
}
