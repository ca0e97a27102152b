package com.smart.scan.library.util;

/**
 * The same conversion as DpUtil, under the names WaveLineView and WeekView call.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return DpUtil.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return DpUtil.dp2px(dp);
    }
}
