/*
 * Sets status bar colour, layout flags and text brightness through the decor view's system UI
 * flags. It also reads the framework's status bar height, and forwards language and installed-app
 * checks. setStatusBarTransparent and bindActivity end in setLightStatusBar, so they share its API
 * 23 rule.
 */
package com.smart.scan.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.Locale;

/**
 * Status bar and app helpers. The boolean of the status-bar calls means light (white) status bar
 * text, as BridgeWebActivity passes !isStatusBarFontDark.
 */
public class AppUtil {

    public static void setLightStatusBar(Activity activity, boolean lightText) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so below it the text colour is
        // left alone.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write keeps the other system UI flags already on the decor view.
        int flags = decor.getSystemUiVisibility();
        if (lightText) {
            // Clearing the flag gives light text, meant for a dark status bar. Setting it gives
            // dark text.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBar(Activity activity, boolean lightText) {
        setLightStatusBar(activity, lightText);
    }

    /**
     * Dark mode means dark status bar text.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, !dark);
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void setStatusBarTransparent(Activity activity, boolean lightText) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content draw under the status bar. LAYOUT_STABLE keeps the
        // insets the same when the bar shows or hides.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setLightStatusBar(activity, lightText);
    }

    /**
     * An immersive activity gets a transparent status bar with dark text.
     */
    public static void bindActivity(Activity activity, boolean immersive) {
        if (immersive) {
            // A false immersive leaves the window unchanged.
            setStatusBarTransparent(activity, false);
        }
    }

    public static int getStatusBarHeight() {
        Context context = AppGlobal.getContext();
        // Looks up the framework's status_bar_height dimen by name. It gives 0 when the resource
        // is missing, and needs AppGlobal.init to have run.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void addStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        // Adds to the existing top padding, so calling it twice adds the height twice. For
        // example, 16 px plus a 72 px bar gives 88 px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isAppInstalled(context, packageName);
    }
}
