/*
 * Wraps Android resource lookups (dimensions, booleans, colors, drawables, strings and
 * identifiers), plus tinting an ImageView's drawable. Each overload that takes a Context first
 * checks ApplicationHolder.isContextValid and returns a fallback (0, false, null or "") when the
 * check fails. The overloads without a Context pass ApplicationHolder.getApp() to the matching
 * Context overload, so they all resolve against the application's resources. Tint helpers quietly
 * ignore a null view or drawable and print any exception instead of throwing.
 */
package com.smart.scan.library.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.BoolRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ResourceUtils {

    /**
     * Gives the raw float pixel value, fraction included, or 0 when the context is not valid.
     */
    public static float getDimension(@NonNull Context context, @DimenRes int id) {
        float result = 0.0f;

        if (ApplicationHolder.isContextValid(context)) {
            result = context.getResources().getDimension(id);
        }
        return result;
    }

    /**
     * 方法描述：清除图片着色
     *
     * @param image 需要清除着色的imageview
     */
    public static void clearImageTint(ImageView image) {
        // Does nothing for a null view or a view with no drawable.
        if (image == null) {
            return;
        }

        Drawable drawable = image.getDrawable();
        if (drawable == null) {
            return;
        }

        try {
            // A null tint list removes any tint; exceptions are printed, not thrown.
            DrawableCompat.setTintList(drawable, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据资源图片id生成一个bitmap对象
     *
     * @param resId
     * @return
     */
    public static Bitmap getBitmap(@DrawableRes int resId) {
        // Unlike the other helpers, this skips the context-validity check and reads the
        // application's resources directly.
        Resources res = ApplicationHolder.getApp().getResources();
        return BitmapFactory.decodeResource(res, resId);
    }

    public static boolean getBoolean(@BoolRes int id) {
        return getBoolean(ApplicationHolder.getApp(), id);
    }

    public static boolean getBoolean(@NonNull Context context, @BoolRes int id) {
        boolean result = false;

        // Gives false when the context is not valid, so a missing context cannot be told apart
        // from a real false.
        if (ApplicationHolder.isContextValid(context)) {
            result = context.getResources().getBoolean(id);
        }
        return result;
    }


    @ColorInt
    public static int getColor(@NonNull Context context, @ColorRes int resId) {

        int result = 0;

        // The fallback 0 is fully transparent as an ARGB color; ContextCompat reads the color
        // through the given context.
        if (ApplicationHolder.isContextValid(context)) {
            result = ContextCompat.getColor(context, resId);
        }
        return result;
    }

    @ColorInt
    //默认使用Application的context
    public static int getColor(@ColorRes int resId) {
        return getColor(ApplicationHolder.getApp(), resId);
    }

    @Nullable
    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        ColorStateList result = null;

        // Gives null when the context is not valid, hence @Nullable.
        if (ApplicationHolder.isContextValid(context)) {
            result = ContextCompat.getColorStateList(context, resId);
        }
        return result;
    }

    public static float getDimension(@DimenRes int id) {
        return getDimension(ApplicationHolder.getApp(), id);
    }

    public static float getDimensionPixelSize(@DimenRes int id) {
        return getDimensionPixelSize(ApplicationHolder.getApp(), id);
    }

    /**
     * Android's integer pixel size is widened to float here; the fallback is 0.
     */
    public static float getDimensionPixelSize(@NonNull Context context, @DimenRes int id) {
        float result = 0;

        if (ApplicationHolder.isContextValid(context)) {
            result = context.getResources().getDimensionPixelSize(id);
        }
        return result;
    }

    @Nullable
    public static Drawable getDrawable(@DrawableRes int id) {
        return getDrawable(ApplicationHolder.getApp(), id);
    }

    //根据名字获取相应的id
    @DrawableRes
    public static int getDrawableId(@NonNull String name) {
        // Looks the name up as a drawable in the application's own package; an unknown name gives
        // 0.
        return getResourceId(ApplicationHolder.getApp(), name, "drawable");
    }


    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
        Drawable result = null;

        if (ApplicationHolder.isContextValid(context)) {
            result = ContextCompat.getDrawable(context, id);
        }
        return result;
    }

    @NonNull
    public static String formatString(@NonNull Context context, @StringRes int resId, Object... objects) {
        String result = "";

        // Formats the raw resource string with String.format in the default locale, whereas the
        // overload without a context goes through getStringWithArgs.
        if (ApplicationHolder.isContextValid(context)) {
            String temp = context.getString(resId);
            result = String.format(temp, objects);
        }
        return result;
    }

    /**
     * 通过资源名字和类型获取对应的id
     *
     * @param context
     * @param name
     * @param type
     * @return
     */
    public static int getResourceId(@NonNull Context context, @NonNull String name, @NonNull String type) {
        int id = 0;
        // The lookup is tried only with a valid context and a non-empty name and type; otherwise
        // the result is 0.
        if (ApplicationHolder.isContextValid(context) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
            try {
                // getIdentifier gives 0 when there is no such resource, and any exception here
                // also leaves 0.
                id = context.getResources().getIdentifier(name, type, context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    @NonNull
    public static String formatString(@StringRes int resId, Object... objects) {
        // Goes through getStringWithArgs, not through the formatString overload that takes a
        // context.
        return getStringWithArgs(ApplicationHolder.getApp(), resId, objects);
    }

    @NonNull
    public static String getString(@StringRes int resId) {
        return getString(ApplicationHolder.getApp(), resId);
    }

    @NonNull
    public static String getString(@NonNull Context context, @StringRes int resId) {
        String result = "";

        // Gives "" when the context is not valid, so the @NonNull return holds.
        if (ApplicationHolder.isContextValid(context)) {
            result = context.getString(resId);
        }
        return result;
    }


    /**
     * 设置image颜色
     */
    public static void setImageTint(ImageView image, @ColorInt int color) {
        // Does nothing for a null view or drawable; exceptions from setting the tint are printed,
        // not thrown.
        if (image == null) {
            return;
        }

        Drawable drawable = image.getDrawable();
        if (drawable == null) {
            return;
        }

        try {
            DrawableCompat.setTint(drawable, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public static String getStringWithArgs(@NonNull Context context, @StringRes int resId, Object... objects) {

        String result = "";

        if (ApplicationHolder.isContextValid(context)) {
            // Context.getString does the formatting with the arguments in one step.
            result = context.getString(resId, objects);
        }
        return result;
    }
}
