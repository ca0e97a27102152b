/*
 * Asks the platform, by reflective static calls on android.os.BuildExt, for two build flags.
 * Callers receive a ReflectResult rather than a plain boolean, so a failed lookup is visible to
 * them.
 */
package com.meizu.util;

import com.meizu.reflect.ReflectResult;
import com.meizu.reflect.Reflector;

public class FlymeChecker {
    public static ReflectResult<Boolean> isInternational() {
        return Reflector.ofName("android.os.BuildExt").getMethod("isProductInternational").invokeStatic();
    }

    public static ReflectResult<Boolean> isFlyme() {
        return Reflector.ofName("android.os.BuildExt").getMethod("isFlymeRom").invokeStatic();
    }
}
