package com.smart.scan.library.util;

public class NumberUtils {

    /**
     * The value's text as an int; null or text that is no int gives defValue.
     */
    public static int parseInt(Object value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
