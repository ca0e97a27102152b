/*
 * Builds the collapsed custom layout of a push notification: title, content and the current time
 * are written into a RemoteViews inflated from the package's layout, a large icon is chosen, and
 * the view becomes the notification's contentView. The subclasses reuse the large-icon step for
 * their expanded layouts. The expandable image and text views are hidden here because the
 * collapsed view does not use them.
 */
package com.meizu.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.builder.BaseNotificationBuilder;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.resource.ResourceIds;

public class BaseNotification extends BaseNotificationBuilder {

    public BaseNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    protected void applyContentView(Notification notification, MessageV3 messageV3) {
        // When this SDK check fails, nothing is set and the notification's existing content view
        // is left as it is.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews contentView = new RemoteViews(context.getPackageName(), ResourceIds.layoutId(context));
            contentView.setTextViewText(ResourceIds.titleId(context), messageV3.getTitle());
            contentView.setTextViewText(ResourceIds.contentId(context), messageV3.getContent());
            // The time view is passed the current millis through a reflected setTime(long) call,
            // so the view with that id must have that method.
            contentView.setLong(ResourceIds.timeId(context), "setTime", System.currentTimeMillis());
            bindLargeIcon(contentView, messageV3);
            contentView.setViewVisibility(ResourceIds.expandableImageId(context), View.GONE);
            contentView.setViewVisibility(ResourceIds.expandableTextId(context), View.GONE);
            notification.contentView = contentView;
        }
    }

    /**
     * A downloaded large icon is used only when four things hold: the message has an icon setting,
     * images are not disabled, the setting is not the default icon, and loadBitmap returns a
     * bitmap. In every other case the app icon of the message's upload package is used.
     */
    protected void bindLargeIcon(RemoteViews remoteViews, MessageV3 messageV3) {
        boolean bind = false;
        if (messageV3.getAppIconSetting() != null && !isImageDisabled()) {
            if (!messageV3.getAppIconSetting().isDefaultLargeIcon()) {
                Bitmap icon = loadBitmap(messageV3.getAppIconSetting().getLargeIconUrl());
                if (icon != null) {
                    bind = true;
                    remoteViews.setImageViewBitmap(ResourceIds.largeIconId(context), icon);
                }
            }
        }
        if (!bind) {
            remoteViews.setImageViewBitmap(
                    ResourceIds.largeIconId(context),
                    loadAppIcon(context, messageV3.getUploadDataPackageName())
            );
        }
    }
}
