package com.smart.scan.library.util;

public class ObjectUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }
}
