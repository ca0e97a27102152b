package com.smart.scan.library.http;

/**
 * Where the app's server is and how requests are sent. The base URL is a setting, the system
 * property {@value #KEY_SERVER_URL} (for example http://127.0.0.1:8787; the server stand-in sets
 * it when it starts), so no address is written into the code. Unset, every request fails and is
 * reported through onFailure. Nothing is encrypted (see RequestSigner).
 */
public class HttpConfig {

    public static final String KEY_SERVER_URL = "keep.server.url";

    /**
     * "false" marks a test server: push tags are then reported as test tags.
     */
    public static final String KEY_RELEASE = "keep.server.release";

    public static boolean isRelease() {
        return Boolean.parseBoolean(System.getProperty(KEY_RELEASE, "true"));
    }

    public static boolean isEncrypt() {
        return false;
    }

    /**
     * The encrypt flag the request wrappers pass when they have no reason of their own.
     */
    public static boolean getDefault() {
        return isEncrypt();
    }

    /**
     * The same server answers the API and serves the web pages, so web and API share one base.
     */
    public static String getBaseUrl(boolean web) {
        return System.getProperty(KEY_SERVER_URL, "");
    }

    public static String getApiHost() {
        return getBaseUrl(false);
    }
}
