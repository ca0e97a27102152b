/*
 * Builds an IPushApi client for each push channel. The JPush client comes from the directly
 * referenced JGPushClient class. The GT and UM clients are loaded by class name through
 * reflection, so their classes only have to be present at run time. Every creator returns null on
 * any exception. The GT and JPush creators also switch off the matching enabled flag on PushSdk,
 * which PushStatisticState.isRegisterIdAllExist then treats as a channel not to wait for.
 */
package com.galdetix.push.common.sdk;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.thirdjguang.client.JGPushClient;

import util.PermissionManager;

import java.lang.reflect.Constructor;

/**
 * @description 推送sdk工厂类
 */
class PushClientFactory {
    private static final String TAG = "PushClientFactory";

    public static IPushApi createGTPushClient() {
        try {
            // Class.forName throws ClassNotFoundException when this class is absent, and the catch
            // below turns that into a null result.
            Class localClass = Class.forName("com.galdetix.push.thirdgetui.client.GTPushClient");
            PermissionManager.debug(TAG + ", localClass: " + localClass);

            Constructor localConstructor = localClass.getConstructor();
            localConstructor.setAccessible(true);
            PermissionManager.debug(TAG + ", localConstructor : " + localConstructor);

            PermissionManager.debug(TAG + ", createPushClient type is GTPush");

            return (IPushApi) localConstructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Marks the channel disabled, so isRegisterIdAllExist, and through it the PushSdk
            // resubmit timer, stop waiting for a GT registration ID.
            PushSdk.getInstance().setGetuiEnabled(false);
            PermissionManager.debug(TAG + ", createPushClient GTPush fail");
        }
        return null;
    }

    public static IPushApi createJPushClient() {
        try {
            PermissionManager.debug(TAG + ", localClass: " + JGPushClient.class);

            Constructor localConstructor = JGPushClient.class.getConstructor();
            localConstructor.setAccessible(true);
            PermissionManager.debug(TAG + ", localConstructor : " + localConstructor);

            PermissionManager.debug(TAG + ", createPushClient type is JPush");

            return (IPushApi) localConstructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Same rule as the GT creator, but for the JPush enabled flag.
            PushSdk.getInstance().setJPushEnabled(false);
            PermissionManager.debug(TAG + ", createPushClient JPush fail");
        }
        return null;
    }

    /**
     * A null type gives null, JPUSH gives the JPush client, and every other type, GETUI included,
     * falls through to the GT creator.
     */
    public static IPushApi createPushClient(PushClientType pushClientType) {
        if (pushClientType == null) {
            return null;
        }
        if (pushClientType == PushClientType.JPUSH) {
            return createJPushClient();
        }
        return createGTPushClient();
    }

    public static IPushApi createUMPushClient() {
        try {
            Class localClass = Class.forName("com.galdetix.push.thirdumeng.client.UMPushClient");
            PermissionManager.debug(TAG + ", localClass: " + localClass);

            Constructor localConstructor = localClass.getConstructor();
            localConstructor.setAccessible(true);
            PermissionManager.debug(TAG + ", localConstructor : " + localConstructor);

            PermissionManager.debug(TAG + ", createPushClient type is GTPush");

            return (IPushApi) localConstructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other two creators, a failure here leaves every PushSdk enabled flag
            // unchanged.
            PermissionManager.debug(TAG + ", createUMPushClient UMPush fail");
        }
        return null;
    }
}
