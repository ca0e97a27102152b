/*
 * Keeps this app's push tags in step with the push SDK and stores only tags the SDK has confirmed.
 * The static add and remove methods send requests under sequence 2345 for adds and 2346 for
 * deletes. The listener that init registers passes each tag result to updateTags, which uses that
 * number to add the echoed tags to the PushTagStore or drop them from it. Removal sends only tags
 * the store already holds, and resendTags sends the stored set again. The class also caches the
 * JPush registration id and passes an int-keyed value map through to the store.
 */
package com.book.keep.push;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.book.keep.account.AccountHelper;
import com.book.keep.launch.os.AppRuntime;
import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MCmdMessage;
import com.galdetix.push.common.entity.MCustomMessage;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.entity.MPushMessage;
import com.galdetix.push.common.interfaces.IPushClient;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.galdetix.push.common.sdk.PushSdk;
import com.smart.scan.library.http.HttpConfig;
import com.smart.scan.library.util.DataLog;
import com.smart.scan.library.util.DebugStrings;

import java.util.HashSet;
import java.util.Set;

public class PushManager {


    /**
     * Package-private way to feed a tag result into the store, doing the same as the listener's
     * tag callback.
     */
    static void handleTagMessage(MPushMessage mPushMessage){
        updateTags(mPushMessage);
    }

    private static void registerListener(Application context) {
        if (context == null){
            return;
        }
        // Replaces the SDK listener with one whose only non-empty callback is the tag operation
        // result. registerListener is called only from init, so without init no tag result reaches
        // the store.
        PushSdk.getInstance().setPushMessageListener(new IPushMessageListener() {

            @Override
            public void onRegister(Context context, String s, PushClientType pushClientType) {

            }

            @Override
            public void onConnected(Context context, boolean b, PushClientType pushClientType) {

            }


            @Override
            public void onMessage(Context context, MCustomMessage customMessage, PushClientType pushClientType) {

            }

            @Override
            public void onNotifyMessageArrived(Context context, MNotificationMessage notifyMessage, PushClientType pushClientType) {

            }

            @Override
            public void onNotifyMessageOpened(Context context, MNotificationMessage notifyMessage, PushClientType pushClientType) {

            }

            @Override
            public void onNotifyMessageDismiss(Context context, MNotificationMessage notifyMessage, PushClientType pushClientType) {

            }

            @Override
            public void onCommandResult(Context context, MCmdMessage cmdMessage, PushClientType pushClientType) {

            }

            @Override
            public void onTagOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType) {
                // Both add and delete results arrive here, and updateTags tells them apart by
                // their sequence number.
                handleTagMessage(mPushMessage);
            }

            @Override
            public void onCheckTagOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType) {

            }

            @Override
            public void onAliasOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType) {

            }

            @Override
            public void onFeedbackOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType) {

            }

        });
    }


    /**
     * In non-release builds every single-tag add or remove uses the suffixed name, so "vip"
     * becomes "vip_test".
     */
    public final static String TEST_SUFFIX = "_test";

    public static void addTag(String tag) {
        // removeTag applies the same rule, so a tag added here is removed under the same name.
        if (!HttpConfig.isRelease()){
            tag = tag + TEST_SUFFIX ;
        }
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        addTags(tags);
    }

    public static void addTags(Set<String> tags) {
        // Logging happens before the null check, so an empty or null request is still logged.
        DataLog.log("DataChangeHelper", "addTag tags:" + DebugStrings.toJson(tags));
        if ((tags == null) || (tags.isEmpty())) {
            return;
        }
        // With no client the request is dropped, and the store changes only when a result with
        // sequence 2345 comes back.
        IPushClient pushClient = PushSdk.getInstance().getPushClient();
        if (pushClient != null) {
            // updateTags matches 2345 to record these tags as added.
            pushClient.addTags(AppRuntime.getContext(), 2345, tags);
        }
    }

    public static void removeTag(String tag) {
        if (!HttpConfig.isRelease()){
            tag = tag + TEST_SUFFIX ;
        }
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        removeTags(tags);
    }

    /**
     * Only tags the store already holds are sent for deletion. A tag whose add never came back as
     * a result is skipped. tags must not be null.
     */
    public static void removeTags(Set<String> tags) {
        // A tag the SDK never confirmed is filtered out here. Stored tags leave the store only
        // when the 2346 result arrives, not when the request is sent.
        tags = tagStore.getExistingTags(tags);
        if (tags.isEmpty())
            return;
        DataLog.log("DataChangeHelper", "removeTag tags:" + DebugStrings.toJson(tags));
        IPushClient pushClient = PushSdk.getInstance().getPushClient();
        // updateTags matches 2346 to drop these tags from the store.
        if (pushClient != null)
            pushClient.deleteTags(AppRuntime.getContext(), 2346, tags);
    }

    public static void removeAllTags() {
        // Works on a copy of every stored tag, so each confirmed tag is sent for deletion, and the
        // store empties only as delete results come back.
        Set<String> tags = tagStore.snapshotTags();
        removeTags(tags);
    }

    // Made when the class loads, so the tag methods work before init. The store loads its saved
    // tags and values from preferences on construction.
    private static PushTagStore tagStore = new PushTagStore();

    public static void resendTags() {
        // Stored tags already carry any test suffix, and addTags adds none, so resending does not
        // append it twice.
        Set<String> tags = tagStore.getTags();
        if (!tags.isEmpty()) {
            addTags(tags);
        }
    }

    private static void updateTags(MPushMessage mPushMessage) {
        if (mPushMessage == null)
            return;
        DataLog.log("DataChangeHelper", "updateTags Sequence:" + mPushMessage.getSequence() + " tags:" + DebugStrings.toJson(mPushMessage.getTags()));
        // Any other sequence number leaves the store unchanged.
        if (mPushMessage.getSequence() == 2345)
            tagStore.addTags(mPushMessage.getTags());
        else if (mPushMessage.getSequence() == 2346)
            tagStore.removeTags(mPushMessage.getTags());
    }


    /**
     * Cached after the first non-null value from JPush.
     */
    private static String registrationId;

    public static void setTagValue(int res, String param) {
        // The value is written to preferences at once through the store.
        tagStore.putTagValue(res, param);
    }

    public static String getTagValue(int res) {
        return tagStore.getTagValue(res);
    }

    public static String getRegistrationId(){
        // A null result is not cached, so the next call asks JPush again.
        if (registrationId == null){
            registrationId = JPushInterface.getRegistrationID(AppRuntime.getContext());
        }
        return registrationId;
    }

    public static String getTagsAsString() {
        return DebugStrings.toJson(tagStore.getTags());
    }

    public static void init(Application mApp) {
        if (mApp == null)
            return;
        // The listener and pass id are set before PushSdk.init, so both are already set when the
        // SDK is initialised.
        registerListener(mApp);
        // The logged-in user's numeric id is passed as a string, so id 42 is sent as "42".
        if (AccountHelper.isLogin())
            PushSdk.getInstance().setPassId("" + AccountHelper.getUserId());
        PushSdk.getInstance().init(mApp);
        PushSdk.getInstance().setDebug(false);
    }
}
