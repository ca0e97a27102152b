package com.smart.scan.library.util;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last accepted click; only accepted clicks reset
     * the time.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
