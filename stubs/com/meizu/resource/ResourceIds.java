// Stand-in for the Meizu push SDK's resource lookup (com.meizu.resource.ResourceIds): finds the push
// notification layouts and views by name in the app's resources (0 when the app has none).
package com.meizu.resource;

import android.content.Context;

public class ResourceIds {
    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int layoutId(Context context) {
        return find(context, "push_notification", "layout");
    }

    public static int bigTextLayoutId(Context context) {
        return find(context, "push_big_text_notification", "layout");
    }

    public static int titleId(Context context) {
        return find(context, "push_title", "id");
    }

    public static int contentId(Context context) {
        return find(context, "push_content", "id");
    }

    public static int timeId(Context context) {
        return find(context, "push_time", "id");
    }

    public static int largeIconId(Context context) {
        return find(context, "push_large_icon", "id");
    }

    public static int expandableImageId(Context context) {
        return find(context, "push_expandable_image", "id");
    }

    public static int expandableTextId(Context context) {
        return find(context, "push_expandable_text", "id");
    }
}
