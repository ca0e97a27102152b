/*
 * Serializes objects to JSON and parses JSON back into the given type, a List of a class, or a
 * String-to-String map, all through one shared Gson. The parse paths go through fromJson, which
 * logs a runtime parse error and returns null.
 */
package com.smart.scan.library.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Gson helpers. Parsing never throws: text that is not valid JSON for the type gives null.
 */
public class DebugStrings {

    private static final String TAG = "DebugStrings";

    /**
     * A single Gson serves every call; Gson instances can be used from several threads at once.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toLogString(Object object) {
        return toJson(object);
    }

    public static String describe(Object object) {
        return toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            // JsonSyntaxException and Gson's other parse errors are RuntimeExceptions, so a bad
            // input is logged with its message and gives null.
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Log.w(TAG, "fromJson: " + e.getMessage());
            return null;
        }
    }

    public static Object parseObject(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // Builds the List type at runtime, so elements come back as clazz instances rather than
        // generic maps.
        return fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static Map<String, String> toMap(String json) {
        // The anonymous TypeToken subclass keeps the Map's type arguments, so values are read as
        // Strings. A value that is not a string gives a parse error and so null.
        return fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
