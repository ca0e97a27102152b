// Stand-in for the Meizu push SDK's notification builder base (com.meizu.builder.BaseNotificationBuilder):
// the hooks and image helpers the com.meizu notifications use. Images come from local files only;
// nothing is fetched off this machine.
package com.meizu.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

public class BaseNotificationBuilder {
    protected final Context context;

    public BaseNotificationBuilder(Context context, PushNotificationBuilder pushNotificationBuilder) {
        // the settings holder carries nothing the com.meizu builders read
        this.context = context;
    }

    /** Sets the collapsed view; the base keeps the notification's own. */
    protected void applyContentView(Notification notification, MessageV3 messageV3) {
    }

    /** Sets the expanded view; the base keeps the notification's own. */
    protected void applyBigContentView(Notification notification, MessageV3 messageV3, PendingIntent pendingIntent) {
    }

    /** Images are allowed here: only local ones load (see loadBitmap). */
    protected boolean isImageDisabled() {
        return false;
    }

    /** Decodes a local file (a path or file: URI); any other URL gives null. */
    protected Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        return null;
    }

    /** The launcher icon of the package, or null when it is not installed. */
    protected Bitmap loadAppIcon(Context context, String packageName) {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
            if (icon instanceof BitmapDrawable) {
                return ((BitmapDrawable) icon).getBitmap();
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                    Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
