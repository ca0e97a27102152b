/*
 * Produces the expanded layout for a push notification that carries a large picture. It fills the
 * same layout as the collapsed view with title, content, time and large icon. It then shows the
 * expandable image only when one loads, and otherwise hides it. The result is stored as
 * bigContentView, and the PendingIntent argument is not read.
 */
package com.meizu.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.resource.ResourceIds;

public class BigImageNotification extends BaseNotification {

    public BigImageNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    /**
     * The image view becomes VISIBLE only when a style exists, images are enabled, the URL is
     * non-empty and loadBitmap returns non-null. A null style, disabled images, an empty URL or a
     * failed load each end in a GONE branch.
     */
    private void bindExpandableImage(RemoteViews remoteViews, MessageV3 messageV3) {
        if (messageV3.getNotificationStyle() == null || isImageDisabled()) {
            remoteViews.setViewVisibility(ResourceIds.expandableImageId(context), View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(messageV3.getNotificationStyle().getExpandableImageUrl())) {
            Bitmap expandableImage = loadBitmap(messageV3.getNotificationStyle().getExpandableImageUrl());
            if (expandableImage != null) {
                remoteViews.setViewVisibility(ResourceIds.expandableImageId(context), View.VISIBLE);
                remoteViews.setImageViewBitmap(ResourceIds.expandableImageId(context), expandableImage);
                return;
            }
        }
        remoteViews.setViewVisibility(ResourceIds.expandableImageId(context), View.GONE);
    }

    @Override
    protected void applyBigContentView(Notification notification, MessageV3 messageV3, PendingIntent pendingIntent) {
        // This is the same SDK gate as the collapsed view. When it fails, bigContentView is left
        // untouched.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews bigContentView = new RemoteViews(context.getPackageName(), ResourceIds.layoutId(context));
            bigContentView.setTextViewText(ResourceIds.titleId(context), messageV3.getTitle());
            bigContentView.setTextViewText(ResourceIds.contentId(context), messageV3.getContent());
            bigContentView.setLong(ResourceIds.timeId(context), "setTime", System.currentTimeMillis());
            bindLargeIcon(bigContentView, messageV3);
            // In applyContentView this view is always hidden, but here its visibility depends on
            // whether the image loads.
            bindExpandableImage(bigContentView, messageV3);
            notification.bigContentView = bigContentView;
        }
    }
}
