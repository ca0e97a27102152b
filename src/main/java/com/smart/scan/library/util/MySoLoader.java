package com.smart.scan.library.util;

/**
 * Loads a native library by its short name ("foo" for libfoo.so) from the library path.
 */
public class MySoLoader {

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
