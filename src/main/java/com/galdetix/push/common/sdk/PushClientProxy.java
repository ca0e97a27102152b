package com.galdetix.push.common.sdk;

import android.app.Application;
import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.interfaces.IPushClient;

import util.PermissionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Drives every push channel that could be built: init, debug and tag operations go to each.
 */
public class PushClientProxy implements IPushClient {

    private final List<IPushApi> pushClients = new ArrayList<>();

    /**
     * Builds one client per channel type; a channel whose client can't be built is left out
     * (PushClientFactory turns it off in PushSdk).
     */
    public void init(Application application) {
        pushClients.clear();
        for (PushClientType type : PushClientType.values()) {
            IPushApi pushClient = PushClientFactory.createPushClient(type);
            if (pushClient != null) {
                pushClient.init(application);
                pushClients.add(pushClient);
            }
        }
        PermissionManager.debug("PushClientProxy init clients: " + pushClients.size());
    }

    public void setDebug(boolean debug) {
        for (IPushApi pushClient : pushClients) {
            pushClient.setDebug(debug);
        }
    }

    public List<IPushApi> getPushClients() {
        return pushClients;
    }

    @Override
    public void addTags(Context context, int sequence, Set<String> tags) {
        for (IPushApi pushClient : pushClients) {
            pushClient.addTags(context, sequence, tags);
        }
    }

    @Override
    public void deleteTags(Context context, int sequence, Set<String> tags) {
        for (IPushApi pushClient : pushClients) {
            pushClient.deleteTags(context, sequence, tags);
        }
    }
}
