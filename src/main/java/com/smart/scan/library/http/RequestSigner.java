package com.smart.scan.library.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Signs nothing and encrypts nothing. How the real server wants request bodies signed or
 * encrypted is a contract this code doesn't show, so each sign method returns the plain JSON of
 * what it is given, whatever its encrypt flag says. The class also keeps the global headers (such
 * as Scan-Ticket) that go with every request.
 */
public class RequestSigner {

    private static final Gson gson = new Gson();

    private static final Map<String, String> headers = new ConcurrentHashMap<>();

    public static String sign(Context context, Map<String, String> params, boolean encrypt) {
        return gson.toJson(params);
    }

    public static String signParams(Context context, Map<String, String> params, boolean encrypt) {
        return sign(context, params, encrypt);
    }

    public static String signEntity(Context context, Object entity, boolean encrypt) {
        return gson.toJson(entity);
    }

    public static String signKeyValue(Context context, String key, Object value, boolean encrypt) {
        JsonObject json = new JsonObject();
        json.add(key, gson.toJsonTree(value));
        return json.toString();
    }

    /**
     * A new mutable map of the parameters every request carries: the current time in millis.
     */
    public static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * An empty or null value removes the header.
     */
    public static void putHeader(String name, String value) {
        if (TextUtils.isEmpty(value)) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    static Map<String, String> headers() {
        return headers;
    }
}
