package com.smart.scan.library.util;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    /**
     * True when called again less than 500 ms (and more than 0 ms) after the last accepted click;
     * only accepted clicks reset the time.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClickTime;
        if (0 < gap && gap < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
