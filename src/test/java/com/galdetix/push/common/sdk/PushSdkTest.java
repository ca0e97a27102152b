package com.galdetix.push.common.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MPushMessage;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.push.PushManager;
import com.book.keep.server.KeepServer;
import com.google.gson.JsonObject;
import com.smart.scan.library.util.AppGlobal;
import com.usercenter2345.library1.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initThroughStandInAndTagResultsComeBackThroughListener() {
        final List<MPushMessage> results = new ArrayList<>();
        PushSdk.getInstance().setPushMessageListener((IPushMessageListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IPushMessageListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onTagOperatorResult") && args[2] == PushClientType.JPUSH) {
                        results.add((MPushMessage) args[1]);
                    }
                    return null;
                }));
        PushSdk.getInstance().init(app);

        assertTrue(PushSdk.getInstance().isInitialized());
        // only the JPush channel exists here: getui is turned off so the report doesn't wait for it
        assertFalse(PushSdk.getInstance().isGetuiEnabled());
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());

        PushSdk.getInstance().getPushClient().addTags(app, 2345, Collections.singleton("remind_1"));
        PushSdk.getInstance().getPushClient().deleteTags(app, 2346, Collections.singleton("remind_1"));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        assertEquals(2345, results.get(0).getSequence());
        assertEquals(2346, results.get(1).getSequence());
        assertEquals(Collections.singleton("remind_1"), results.get(1).getTags());
    }

    @Test
    public void registrationReportReachesTheServerStandInOnceADay() throws Exception {
        KeepServer server = KeepServer.start();
        AppRuntime.setApplication(app);
        AppGlobal.init(app);
        UserInfoEntity info = new UserInfoEntity();
        info.setPassid(42);
        AccountHelper.saveAccount(new User("13800000042"), "t42", info);
        int before = server.getPushReports().size();

        // what consent starts: the signed-in user's passid goes with the report
        PushManager.init(app);
        // the init timer's first tick finds the uid and the JPush id and submits
        shadowOf(Looper.getMainLooper()).idle();
        waitUntilSubmitted();

        List<JsonObject> reports = server.getPushReports();
        assertEquals(before + 1, reports.size());
        JsonObject data = reports.get(before);
        assertEquals("42", data.get("passId").getAsString());
        assertEquals(JPushInterface.getRegistrationID(app),
                data.getAsJsonArray("channelInfo").get(0).getAsJsonObject().get("regId").getAsString());

        // the same day nothing more is posted; the next day it is
        StatisticSubmitter.create().submit(false);
        PrefsStore.putString("push_sdk_sp_key_statistic_state_date", "2000-01-01");
        StatisticSubmitter.create().submit(false);
        waitUntilSubmitted();
        assertEquals(before + 2, server.getPushReports().size());
    }

    private static void waitUntilSubmitted() throws InterruptedException {
        for (int i = 0; i < 100 && !PushStatisticState.isAlreadySubmitted(); i++) {
            Thread.sleep(50);
        }
        assertTrue(PushStatisticState.isAlreadySubmitted());
    }
}
