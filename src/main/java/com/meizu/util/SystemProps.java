/*
 * Reads an Android system property by reflectively calling android.os.SystemProperties.get with
 * the key. It returns null whenever that reflective call does not succeed.
 */
package com.meizu.util;

import com.meizu.reflect.ReflectResult;
import com.meizu.reflect.Reflector;

public class SystemProps {

    public static String getProperty(String key) {
        ReflectResult<String> hasKey =
                Reflector.ofName("android.os.SystemProperties")
                        .getMethod("get", String.class).invokeStatic(key);

        if (hasKey.success) {
            return hasKey.value;
        }
        return null;
    }
}
