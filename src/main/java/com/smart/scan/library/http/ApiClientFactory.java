/*
 * Each call on a proxy from create builds a new OkCall and sends nothing. enqueue then builds the
 * request from the method's annotations and arguments and sends it on the OkHttpClient shared by
 * every factory. It posts the parsed reply or the failure to the main looper. Request errors,
 * transport errors, non-2xx statuses and parse errors all end in onFailure, each once per enqueue.
 */
package com.smart.scan.library.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Builds API clients: create(Api.class) returns a proxy whose methods turn their annotations
 * (@GET/@POST path, @JsonBody body, @HEADER map) into OkHttp requests to HttpConfig's base URL,
 * with RequestSigner's global headers. Each method returns a Call whose reply body Gson parses
 * into the Call's type argument.
 */
public class ApiClientFactory {

    private static final String TAG = "ApiClient";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final Gson gson = new Gson();

    /**
     * Volatile because onResponse reads it on OkHttp's threads while setDebugMode may run on
     * another thread.
     */
    private static volatile boolean debugMode;

    /**
     * Built once, under the class lock in ApiClientBuilder.build, and then given to every factory,
     * so all clients share one OkHttpClient.
     */
    private static OkHttpClient sharedClient;

    private final OkHttpClient client;

    private ApiClientFactory(OkHttpClient client) {
        this.client = client;
    }

    /**
     * In debug mode each request and reply is written to the log.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                (proxy, method, args) -> {
                    // equals, hashCode and toString on the proxy are answered by this factory, not
                    // turned into requests.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // args is null for a method without parameters; buildRequest then finds no
                    // parameter annotations and never reads it.
                    return new OkCall<>(client, method, args);
                });
    }

    public static class ApiClientBuilder {

        public ApiClientFactory build() {
            synchronized (ApiClientFactory.class) {
                if (sharedClient == null) {
                    sharedClient = new OkHttpClient();
                }
                return new ApiClientFactory(sharedClient);
            }
        }
    }

    private static class OkCall<T> implements Call<T> {

        private final OkHttpClient client;
        private final Method method;
        private final Object[] args;

        OkCall(OkHttpClient client, Method method, Object[] args) {
            this.client = client;
            this.method = method;
            this.args = args;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            Request request;
            try {
                request = buildRequest();
            } catch (RuntimeException e) {
                // e.g. no base URL set: reported like any other failure, never thrown at the caller
                main.post(() -> callback.onFailure(this, e));
                return;
            }
            if (debugMode) {
                Log.d(TAG, request.method() + " " + request.url());
            }
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    main.post(() -> callback.onFailure(OkCall.this, e));
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    // try-with-resources closes the body whatever happens, including when the
                    // status check throws.
                    try (ResponseBody body = response.body()) {
                        // A non-2xx status is turned into an IOException, so the shared catch
                        // reports it like a transport error.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        // A missing body is read as empty text, the same as an empty one.
                        String text = body == null ? "" : body.string();
                        if (debugMode) {
                            Log.d(TAG, request.url() + " -> " + text);
                        }
                        T data = gson.fromJson(text, responseType());
                        main.post(() -> callback.onResponse(OkCall.this, data));
                    } catch (IOException | RuntimeException e) {
                        main.post(() -> callback.onFailure(OkCall.this, e));
                    }
                }
            });
        }

        @SuppressWarnings("unchecked")
        private Request buildRequest() {
            GET get = method.getAnnotation(GET.class);
            POST post = method.getAnnotation(POST.class);
            if (get == null && post == null) {
                throw new IllegalStateException(method.getName() + " has neither @GET nor @POST");
            }
            String path = get != null ? get.value() : post.value();
            // The base and the path are joined as plain text, so one of them must supply the slash
            // between them. An empty base leaves only the path, which OkHttp rejects for lack of a
            // scheme.
            Request.Builder builder = new Request.Builder().url(HttpConfig.getBaseUrl(false) + path);
            for (Map.Entry<String, String> header : RequestSigner.headers().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            String body = null;
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    // A null @HEADER map is skipped and adds nothing.
                    if (annotation instanceof HEADER && args[i] != null) {
                        for (Map.Entry<String, String> header : ((Map<String, String>) args[i]).entrySet()) {
                            builder.header(header.getKey(), header.getValue());
                        }
                    } else if (annotation instanceof JsonBody) {
                        // With several @JsonBody parameters the last one read wins; a GET ignores
                        // the body.
                        body = (String) args[i];
                    }
                }
            }
            if (post != null) {
                MediaType type = method.isAnnotationPresent(POSTJSON.class) ? JSON : null;
                // A POST without a @JsonBody value sends an empty body; without @POSTJSON the body
                // has no content type.
                builder.post(RequestBody.create(body == null ? "" : body, type));
            }
            return builder.build();
        }

        /**
         * T of the method's declared Call&lt;T&gt;, with its own type arguments (Response&lt;X&gt;).
         */
        private Type responseType() {
            Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            // A wildcard such as Call<? extends User> is parsed as its upper bound, User.
            return type instanceof WildcardType ? ((WildcardType) type).getUpperBounds()[0] : type;
        }
    }
}
