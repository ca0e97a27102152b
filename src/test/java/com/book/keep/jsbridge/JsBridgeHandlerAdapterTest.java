/*
 * Feeds JSON requests to JsBridgeHandlerAdapter over a dynamic proxy of IBridgeHandler and checks
 * which Java method each one reaches and what reply comes back. The proxy logs each call as the
 * method name plus its first argument, then answers "answered" through the callback; jsxForceLoad
 * throws instead. Replies the adapter builds itself carry a code: 404 for an unknown method, -100
 * for an unreadable request, 400 when the handler throws.
 */
package com.book.keep.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The dispatcher's rules: {method, params} -> jsxMethod(params text, callBack); what it answers
 * itself.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlerAdapterTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * The proxy takes args[0] as the params text and args[1] as the callback, so it expects every
     * handler method to have that two-argument form.
     */
    private final IBridgeHandler handler = (IBridgeHandler) Proxy.newProxyInstance(
            IBridgeHandler.class.getClassLoader(), new Class<?>[]{IBridgeHandler.class},
            (proxy, method, args) -> {
                calls.add(method.getName() + " " + args[0]);
                if (method.getName().equals("jsxForceLoad")) {
                    throw new IllegalStateException("page gone");
                }
                ((CallBackFunction) args[1]).onCallBack("answered");
                return null;
            });

    private String call(String request) {
        String[] reply = new String[1];
        // A new adapter serves each request, and the callback fills reply synchronously, so a
        // request that is never answered yields null.
        new JsBridgeHandlerAdapter(handler).handler(request, data -> reply[0] = data);
        return reply[0];
    }

    private static int code(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void methodGoesToItsJavaNameWithTheParamsAsText() {
        assertEquals("answered", call("{\"method\":\"jsx_getUserInfo\",\"params\":{\"checkUid\":false}}"));
        assertEquals("answered", call("{\"method\":\"jsx_saveData\",\"params\":\"{\\\"key\\\":\\\"k\\\"}\"}"));
        assertEquals("answered", call("{\"method\":\"jsx_closeWindow\"}"));
        // jsx_getUserInfo maps to jsxGetUserInfo. An object params is passed as its JSON text, a
        // string params as the string's content, and missing params as null.
        assertEquals("jsxGetUserInfo {\"checkUid\":false}", calls.get(0));
        assertEquals("jsxSaveData {\"key\":\"k\"}", calls.get(1));
        assertEquals("jsxCloseWindow null", calls.get(2));
    }

    @Test
    public void unknownMethodIs404AndAnUnreadableRequestIsInvalidParams() {
        assertEquals(404, code(call("{\"method\":\"jsx_noSuchThing\",\"params\":{}}")));
        // A name without the jsx_ prefix is unknown too. A missing method or non-JSON text gives
        // -100, and none of these reaches the handler.
        assertEquals(404, code(call("{\"method\":\"getUserInfo\"}")));
        assertEquals(-100, code(call("{\"params\":{}}")));
        assertEquals(-100, code(call("not json")));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aMethodThatThrowsAnswers400() {
        assertEquals(400, code(call("{\"method\":\"jsx_forceLoad\"}")));
        // The one logged call shows the handler was reached before it threw, so the 400 comes from
        // the throw.
        assertEquals(1, calls.size());
    }
}
