package com.smart.scan.library.util;

import android.content.Context;

/**
 * dp/px conversion with the application context's display density, rounded to the nearest pixel.
 */
public class DpUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dp2px(AppGlobal.getContext(), dp);
    }

    // Kotlin callers pass Int literals, which do not widen to Float.
    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return DeviceUtil.getScreenWidth(AppGlobal.getContext());
    }
}
