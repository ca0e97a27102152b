/*
 * Sends report bodies as JSON POSTs off the caller's thread and turns the reply into an
 * MStatisticResult or an error code. isNetworkAvailable lets callers skip a send when the SDK has
 * no application or no connected network; post itself does not check it. Each post reads the base
 * URL anew, so changing the system property affects later posts only.
 */
package com.galdetix.push.common.http;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galdetix.push.common.entity.MStatisticResult;
import com.galdetix.push.common.sdk.PushSdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import util.PermissionManager;
import util.TaskExecutor;

/**
 * Posts the push SDK's reports. A path is resolved against the server named by the system property
 * {@value #BASE_URL_PROPERTY}, the setting that points the app at its server stand-in on this
 * machine (e.g. http://127.0.0.1:8787); without it nothing is sent and the callback gets an error.
 */
public class PushHttpClient {

    public static final String BASE_URL_PROPERTY = "keep.server.url";

    /**
     * Set separately as the connect limit and the read limit, 10 s each.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    public static boolean isNetworkAvailable() {
        Application application = PushSdk.getInstance().getApplication();
        // False before PushSdk holds an application, and also when the system has no connectivity
        // service or no active network.
        if (application == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Posts the JSON body on the TaskExecutor; the callback runs there too.
     */
    public static void post(final String path, final String body, final HttpCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String baseUrl = System.getProperty(BASE_URL_PROPERTY, "");
                // Reported through onError directly, so callback must not be null; code -1 marks
                // failures that never got an HTTP status.
                if (TextUtils.isEmpty(baseUrl)) {
                    callback.onError(-1, "no report server set (" + BASE_URL_PROPERTY + ")");
                    return;
                }
                HttpURLConnection connection = null;
                try {
                    // Base and path are joined by plain concatenation, so exactly one of them
                    // should carry the slash between them.
                    connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    int status = connection.getResponseCode();
                    // Any 2xx passes: 204 / 100 is 2, while 404 gives 4 and the status and reason
                    // go to onError.
                    if (status / 100 != 2) {
                        callback.onError(status, connection.getResponseMessage());
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        answer.write(buffer, 0, n);
                    }
                    in.close();
                    String text = answer.toString("UTF-8");
                    PermissionManager.debug("PushHttpClient post " + path + " answer " + text);
                    // An empty reply parses as an empty object, so code falls back to the HTTP
                    // status and msg to ""; a reply that is not JSON throws and ends in
                    // onError(-1).
                    JSONObject json = TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
                    callback.onSuccess(new MStatisticResult(json.optInt("code", status), json.optString("msg")));
                } catch (Exception e) {
                    callback.onError(-1, e.toString());
                } finally {
                    // Runs on every path once the connection is opened, including the non-2xx
                    // return.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
