package com.smart.scan.library.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtil {

    /**
     * The value of key as a string; a missing, null or non-primitive value gives defValue.
     */
    public static String getString(JsonObject object, String key, String defValue) {
        if (object == null || key == null) {
            return defValue;
        }
        JsonElement element = object.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return defValue;
        }
        return element.getAsString();
    }
}
