/*
 * Varargs null checks: hasNull reports whether the array itself or any element is null, and
 * allNotNull is its negation.
 */
package com.smart.scan.library.util;

public class NullCheckUtils {
    public static boolean allNotNull(Object... objects) {
        return !hasNull(objects);
    }

    public static boolean hasNull(Object... objects) {
        // An explicit null array counts as containing a null, while a call with no arguments
        // passes an empty array and returns false.
        if (objects == null) {
            return true;
        }

        for (Object obj : objects) {
            if (obj == null) {
                return true;
            }
        }
        return false;
    }
}
