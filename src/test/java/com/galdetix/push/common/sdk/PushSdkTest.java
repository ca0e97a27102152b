package com.galdetix.push.common.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.google.gson.JsonObject;
import com.smart.scan.library.http.HttpConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import cn.jpush.android.api.JPushInterface;
import util.PrefsStore;

/**
 * From the app's start: the privacy consent initialises the push SDK through the JPush stand-in,
 * and its registration report reaches the server stand-in once a day.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class PushSdkTest {
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    /** Lets the clock run until the server holds count reports, or past the init timer's second tick. */
    private int reportsReach(KeepServer server, int count) {
        for (int i = 0; i < 200 && server.getPushReports().size() < count; i++) {
            driver.settle(100);
        }
        return server.getPushReports().size();
    }

    /** The network comes back, once the last report's answer has reached the SDK. */
    private void networkChanges() {
        driver.settle(500);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.settle(500);
    }

    @Test
    public void consentInitialisesTheSdkWhoseRegistrationReportIsPostedOnceADay() {
        KeepServer server = KeepServer.start();
        int before = server.getPushReports().size();
        driver.startToMain();

        assertTrue(PushSdk.getInstance().isInitialized());
        assertEquals(app, PushSdk.getInstance().getApplication());
        assertEquals(before + 1, reportsReach(server, before + 1));
        JsonObject report = server.getPushReports().get(before);
        assertEquals(JPushInterface.getRegistrationID(app),
                report.getAsJsonArray("channelInfo").get(0).getAsJsonObject().get("regId").getAsString());
        assertEquals("com.book.keep", report.get("packageName").getAsString());

        // the same day a network change posts nothing more; the next day it does
        networkChanges();
        networkChanges();
        assertEquals(before + 1, server.getPushReports().size());
        PrefsStore.putString("push_sdk_sp_key_statistic_state_date", "2000-01-01");
        networkChanges();
        assertEquals(before + 2, reportsReach(server, before + 2));
    }
}
