package com.smart.scan.library.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL query helpers. Everything after the first '?' is the query; names and values are decoded
 * when parsed and encoded (UTF-8) when written.
 */
public class WebUtils {

    /**
     * The query parameters of url, decoded; an url without query gives an empty map. A name
     * without '=' gets "", and a repeated name keeps its last value.
     */
    public static HashMap<String, String> parseParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    public static HashMap<String, String> processUrl(String url) {
        return parseParams(url);
    }

    public static String getQueryParam(String url, String name) {
        return parseParams(url).get(name);
    }

    /**
     * url with its query replaced by params, encoded.
     */
    public static String encodeParams(String url, Map<String, String> params) {
        int start = url.indexOf('?');
        return appendParams(start < 0 ? url : url.substring(0, start), params);
    }

    /**
     * url with params added to its query, encoded; null or empty params leave url as it is.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        if (url.endsWith("?") || url.endsWith("&")) {
            separator = 0;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (separator != 0) {
                builder.append(separator);
            }
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * url without scheme and trailing '/', to compare a page's title with its address.
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
