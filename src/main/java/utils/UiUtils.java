package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * View helpers of the permission dialogs.
 */
public class UiUtils {

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null && resId != 0) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * A rounded button filled with color; an outlined one draws a 1dp gray border instead of the
     * fill's edge. The radius is in pixels. Returns null without a context.
     */
    public static Drawable createButtonBackground(Context context, int color, int cornerRadius, boolean outlined) {
        if (context == null) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        if (outlined) {
            drawable.setStroke(dp2px(context, 1.0F), Color.parseColor("#FFDDDDDD"));
        }
        return drawable;
    }
}
