package com.smart.scan.library.thread;

/**
 * Main-thread posting under the names some callers use; the work is done by {@link ThreadHelper}.
 */
public class ThreadUtil {

    public static void postToMain(Runnable runnable) {
        ThreadHelper.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadHelper.postDelayed(runnable, delayMillis);
    }
}
