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
import com.galdetix.push.common.http.PushHttpClient;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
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
    public void registrationReportIsPostedOnceADay() throws Exception {
        final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/spider-bind/middleplatform/sdk/report", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty(PushHttpClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            PushSdk.getInstance().setPassId("42");
            PushSdk.getInstance().init(app);
            // the init timer's first tick finds the uid and the JPush id and submits
            shadowOf(Looper.getMainLooper()).idle();
            waitUntilSubmitted();

            assertEquals(1, bodies.size());
            JSONObject data = new JSONObject(new String(Base64.getDecoder().decode(
                    new JSONObject(bodies.get(0)).getString("data")), StandardCharsets.UTF_8));
            assertEquals("42", data.getString("passId"));
            assertEquals(JPushInterface.getRegistrationID(app),
                    data.getJSONArray("channelInfo").getJSONObject(0).getString("regId"));

            // the same day nothing more is posted; the next day it is
            StatisticSubmitter.create().submit(false);
            PrefsStore.putString("push_sdk_sp_key_statistic_state_date", "2000-01-01");
            StatisticSubmitter.create().submit(false);
            waitUntilSubmitted();
            assertEquals(2, bodies.size());
        } finally {
            System.clearProperty(PushHttpClient.BASE_URL_PROPERTY);
            server.stop(0);
        }
    }

    private static void waitUntilSubmitted() throws InterruptedException {
        for (int i = 0; i < 100 && !PushStatisticState.isAlreadySubmitted(); i++) {
            Thread.sleep(50);
        }
        assertTrue(PushStatisticState.isAlreadySubmitted());
    }
}
