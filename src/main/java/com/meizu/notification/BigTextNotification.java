/*
 * Produces the expanded layout for a long-text push notification, using the separate big-text
 * layout instead of the collapsed one. Title, time and large icon are bound as in the collapsed
 * view. The message's content is not written to this layout; the style's expandable text is shown
 * in its place when present.
 */
package com.meizu.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.resource.ResourceIds;

public class BigTextNotification extends BaseNotification {

    public BigTextNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    protected void applyBigContentView(Notification notification, MessageV3 messageV3, PendingIntent pendingIntent) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews bigContentView = new RemoteViews(context.getPackageName(), ResourceIds.bigTextLayoutId(context));
            bigContentView.setTextViewText(ResourceIds.titleId(context), messageV3.getTitle());
            bigContentView.setLong(ResourceIds.timeId(context), "setTime", System.currentTimeMillis());
            bindLargeIcon(bigContentView, messageV3);
            // The expandable text view is made visible and filled only when the style supplies
            // non-empty text. Otherwise its visibility is whatever the big-text layout declares.
            if (messageV3.getNotificationStyle() != null && !TextUtils.isEmpty(messageV3.getNotificationStyle().getExpandableText())) {
                bigContentView.setViewVisibility(ResourceIds.expandableTextId(context), View.VISIBLE);
                bigContentView.setTextViewText(ResourceIds.expandableTextId(context), messageV3.getNotificationStyle().getExpandableText());
            }
            notification.bigContentView = bigContentView;
        }
    }
}
