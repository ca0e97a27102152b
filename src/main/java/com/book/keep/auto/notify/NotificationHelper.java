/*
 * Builds and posts notifications through one lazily created shared instance, and works out the
 * system's notification text colours so custom layouts can match them. Callers fill a
 * NotificationBuilder through its static factories and fluent setters, then pass it to show, which
 * turns it into a Notification with build and posts it under the builder's request id;
 * notifySafely instead posts a ready Notification and swallows failures. The colour getters share
 * titleColor, contentColor and darkBackground: a zero colour means not resolved yet, so a getter
 * calls updateColors while its field is zero, which inflates or applies a default notification
 * layout and reads its TextView colours.
 */
package com.book.keep.auto.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.book.keep.auto.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {

    /**
     * Fixed ids for callers of notifySafely and cancel; posting again under an id that is already
     * shown replaces that notification.
     */
    public static final int DEFAULT_NOTIFY_ID = 2345;
    public static final int SECONDARY_NOTIFY_ID = 666;
    private static NotificationHelper sInstance;

    /**
     * Marker texts set as title and text in resolveColorsFromBuilder; findTextColors finds the
     * matching TextViews by comparing against these exact strings.
     */
    private final String titleKey = "title";
    private final String contentKey = "content";
    /**
     * Zero means unresolved, and the getters keep calling updateColors while the value they check
     * stays zero.
     */
    private int titleColor = 0;
    private int contentColor = 0;
    /**
     * Stays true until updateColors resolves a non-zero title colour.
     */
    private boolean darkBackground = true;

    private Context context;
    private NotificationManager notificationManager;

    /**
     * Caches the NotificationManager once; show and cancel use this cached manager and do nothing
     * if the system returned none.
     */
    private NotificationHelper(Context context) {
        this.context = context;
        initManager();
    }

    /**
     * Delegates to getOrCreateInstance, so every caller shares one instance built on AppGlobal's
     * context.
     */
    public static NotificationHelper getInstance(Context context){
        return getOrCreateInstance();
    }

    /**
     * Every field is nullable, and null means "leave the builder's default". build checks each
     * one with isSet, so only values that were set reach the notification.
     */
    public static class NotificationBuilder {
        private Context context;
        private Integer requestId;
        private String title;
        private String content;
        private String contentInfo;
        private Intent intent;
        private Bitmap largeIcon;
        private Integer smallIcon;
        private Boolean autoCancel;
        private Uri sound;
        private String ticker;
        private NotificationCompat.Style style;
        private Integer flags;
        private ArrayList<ClickAction> actions;
        private ArrayList<ClickAction> secondaryActions;
        private RemoteViews contentView;
        private PendingIntent deleteIntent;

        /**
         * Instances come only from create, createPlain or createWithBitmap, which each set
         * requestId from an int, so build can unbox it when an intent is set.
         */
        private NotificationBuilder() {}

        @SuppressLint("NewApi")
        private Notification build(Context context) {
            // Every notification built here goes to the normal channel.
            NotificationCompat.Builder mBuilder = NotificationUtils.createNotificationBuilder(NotificationUtils.NORMAL_CHANNEL_ID);
            if (isSet(title)) {
                mBuilder.setContentTitle(title);
            } else if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
                mBuilder.setContentTitle(" ");
            }
            if (isSet(content)) mBuilder.setContentText(content);
            if (isSet(smallIcon)) mBuilder.setSmallIcon(smallIcon);
            if (isSet(ticker)) mBuilder.setTicker(ticker);
            if (isSet(contentInfo)) mBuilder.setContentInfo(contentInfo);
            if (isSet(autoCancel)) mBuilder.setAutoCancel(autoCancel);
            if (isSet(intent)) {
                // Tapping starts the intent as a service, not an activity; requestId is the
                // PendingIntent request code, so builders with different ids keep separate
                // PendingIntents for otherwise equal intents.
                mBuilder.setContentIntent(PendingIntent.getService(context, requestId, intent, PendingIntent.FLAG_IMMUTABLE));
            }
            if (isSet(largeIcon)) {
                mBuilder.setLargeIcon(largeIcon);
            }
            if (isSet(sound)) {
                mBuilder.setSound(sound);
            }
            // Click actions take effect only through contentView: each ClickAction's intent is
            // bound as a service PendingIntent to its viewId inside the RemoteViews, and without a
            // contentView the actions are not applied.
            if (isSet(actions)) {
                int size = actions.size();
                if (size > 0) {
                    if (contentView != null) {
                        for (int i = 0; i < actions.size(); i++) {
                            ClickAction action = actions.get(i);
                            PendingIntent clickIntent = PendingIntent.getService(context, 0, action.intent, PendingIntent.FLAG_IMMUTABLE);
                            contentView.setOnClickPendingIntent(action.viewId, clickIntent);
                        }
                    }
                }
            }
            // The same custom view is set as the collapsed content here and as bigContentView
            // after build, so collapsed and expanded states show one layout.
            if (isSet(contentView)) mBuilder.setContent(contentView);
            if (isSet(deleteIntent)) mBuilder.setDeleteIntent(deleteIntent);
            if (isSet(style)) mBuilder.setStyle(style);
            Notification notification = mBuilder.build();
            // Assignment replaces every flag build produced, e.g.
            // setFlags(Notification.FLAG_ONGOING_EVENT) also clears the FLAG_AUTO_CANCEL that
            // setAutoCancel(true) put there.
            if (isSet(this.flags)) notification.flags = this.flags;
            if (isSet(contentView)) {
                notification.bigContentView = contentView;
            }
            return notification;
        }

        public static int getDefaultIcon() {
            return R.drawable.ic_launcher;
        }

        /**
         * Falls back to AppGlobal's context when given null, and decodes the launcher drawable as
         * the large icon, so each builder made this way costs one bitmap decode.
         */
        private static NotificationBuilder createWithBitmap(int requestId, String title, String content, Context context) {
            if (context == null) {
                context = com.smart.scan.library.util.AppGlobal.getContext();
            }
            NotificationBuilder builder = new NotificationBuilder();
            builder.requestId = requestId;
            builder.title = title;
            builder.content = content;
            builder.smallIcon = getDefaultIcon();
            builder.context = context;
            builder.largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            return builder;
        }

        private boolean isSet(Object object) {
            return object != null;
        }

        /**
         * Goes through createWithBitmap, so the result carries the launcher icon as both small and
         * large icon.
         */
        public static NotificationBuilder create(int requestId, String title, String content, Integer smallIcon, Context context) {
            return createWithBitmap(requestId, title, content, context);
        }

        /**
         * Like create but without a large icon, so no bitmap is decoded and the context is stored
         * exactly as passed.
         */
        public static NotificationBuilder createPlain(int requestId, String title, String content, Context context) {
            NotificationBuilder builder = new NotificationBuilder();
            builder.requestId = requestId;
            builder.title = title;
            builder.content = content;
            builder.smallIcon = getDefaultIcon();
            builder.context = context;
            return builder;
        }

        public NotificationBuilder setSecondaryActions(ArrayList<ClickAction> secondaryAction) {
            this.secondaryActions = secondaryAction;
            return this;
        }

        /**
         * Only applied when a content view is also set; see build.
         */
        public NotificationBuilder setActions(ArrayList<ClickAction> actions) {
            this.actions = actions;
            return this;
        }

        public NotificationBuilder setContentInfo(String info) {
            this.contentInfo = info;
            return this;
        }

        public NotificationBuilder setDeleteIntent(PendingIntent deleteIntent) {
            this.deleteIntent = deleteIntent;
            return this;
        }

        public NotificationBuilder setLargeIcon(Bitmap bitmap) {
            this.largeIcon = bitmap;
            return this;
        }

        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        /**
         * Overwrites all flags of the built notification rather than adding to them.
         */
        public NotificationBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public NotificationBuilder setContentView(RemoteViews contentView) {
            this.contentView = contentView;
            return this;
        }

        public NotificationBuilder setStyle(NotificationCompat.Style style) {
            this.style = style;
            return this;
        }

        public NotificationBuilder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public NotificationBuilder setTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        public NotificationBuilder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }
    }

    public void cancel(int id) {
        cancelNotification(id, null);
    }

    private void cancelNotification(int id, String pkgName) {
        if (notificationManager == null) return;
        notificationManager.cancel(id);
    }

    private void initManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Reads colours from a locally inflated standard layout when the context is an
     * AppCompatActivity, otherwise from RemoteViews made by the platform Notification.Builder. Any
     * throwable resets both colours to zero, so the next getter call tries again.
     */
    public void updateColors() {
        int[] resolved;
        try {
            //从布局文件解析特定颜色值
            if (context instanceof AppCompatActivity) {
                resolved = resolveColorsFromLayout();
            } else {
                resolved = resolveColorsFromBuilder();
            }
        } catch (Throwable e) {
            resolved = new int[]{0, 0};
        }
        titleColor = resolved[0];
        contentColor = resolved[1];
        // darkBackground only changes when a title colour was found, e.g. white text (255,255,255)
        // is about 441 from black, so it becomes true, while dark grey (0x21,0x21,0x21) is about
        // 57 away, so it becomes false.
        if (resolved[0] != 0) {
            //标题颜色与黑色相差较大时认为通知栏背景为深色
            darkBackground = !isSimilarColor(Color.BLACK, titleColor);
        }
    }

    /**
     * Builds an empty notification only to learn which layout its contentView uses, then inflates
     * that layout so the default TextView colours can be read; returns {0,0} when the built
     * notification has no contentView.
     */
    private int[] resolveColorsFromLayout() {
        Notification notification = NotificationUtils.createNotificationBuilder(NotificationUtils.NORMAL_CHANNEL_ID).build();
        int[] resolved = {0, 0};
        if (notification.contentView == null) return resolved;
        int layoutId = notification.contentView.getLayoutId();
        // Assumes the layout root is a ViewGroup; a ClassCastException here is caught by
        // updateColors.
        View rootView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        TextView textView = rootView.findViewById(android.R.id.title);
        if (textView != null) {
            resolved[0] = textView.getCurrentTextColor();
        }

        //遍历所有TextView
        ArrayList<TextView> list = new ArrayList<>();
        collectTextViews(rootView, list);
        if (list.isEmpty()) return resolved;

        // With these starting bounds the first TextView always sets smallestSize and, when no
        // title colour came from the id lookup, biggestSize.
        float biggestSize = Integer.MIN_VALUE;
        float smallestSize = Integer.MAX_VALUE;
        int bigIndex = 0, smallIndex = 0, i = 0;
        for (TextView tv : list) {
            float tvSize = tv.getTextSize();
            // Strict comparisons keep the first of equal sizes, e.g. sizes [14, 20, 20, 12] give
            // bigIndex 1 and smallIndex 3.
            if (resolved[0] == 0 && tvSize > biggestSize) {
                //取最大字号的文本为标题颜色
                biggestSize = tvSize;
                bigIndex = i;
            }
            if (tvSize < smallestSize) {
                //取最小字号的文本为内容颜色
                smallestSize = tvSize;
                smallIndex = i;
            }
            i++;
        }
        if (resolved[0] == 0) {
            resolved[0] = list.get(bigIndex).getCurrentTextColor();
        }
        resolved[1] = list.get(smallIndex).getCurrentTextColor();
        return resolved;
    }

    public int getContentColor() {
        if (contentColor == 0) updateColors();
        return contentColor;
    }

    public int getTitleColor() {
        if (titleColor == 0) updateColors();
        return titleColor;
    }

    public boolean isDarkBackground() {
        // Checks titleColor because darkBackground is derived only from the title colour.
        if (titleColor == 0) updateColors();
        return darkBackground;
    }

    /**
     * 递归收集控件树中的所有TextView
     */
    private void collectTextViews(View root, List<TextView> list) {
        if (root == null || list == null) return;
        if (root instanceof TextView) {
            list.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                collectTextViews(child, list);
            }
        }
    }

    /**
     * The first builder is built and discarded; the colours come from a platform
     * Notification.Builder whose content RemoteViews are applied into a throwaway FrameLayout with
     * this context. The title TextView found by id is used first, then findTextColors matches the
     * marker texts for the slots still empty.
     */
    private int[] resolveColorsFromBuilder() {
        NotificationCompat.Builder builder = NotificationUtils.createNotificationBuilder(NotificationUtils.NORMAL_CHANNEL_ID);
        builder.setContentTitle(titleKey);
        builder.setContentText(contentKey);
        builder.build();
        int[] colors = {0, 0};
        Notification.Builder builder2 = new Notification.Builder(com.smart.scan.library.util.AppGlobal.getContext());
        builder2.setContentTitle(titleKey);
        builder2.setContentText(contentKey);
        RemoteViews remoteViews = builder2.createContentView();
        if (remoteViews == null) return colors;
        FrameLayout frameLayout = new FrameLayout(context);
        ViewGroup viewGroup = (ViewGroup) remoteViews.apply(context, frameLayout);
        TextView textView = viewGroup.findViewById(android.R.id.title);
        if (textView != null) {
            colors[0] = textView.getCurrentTextColor();
        }
        findTextColors(viewGroup, colors);

        // If only one colour was found it is copied to the other, e.g. {0xFF000000, 0} becomes
        // {0xFF000000, 0xFF000000}.
        if (colors[0] != 0 && colors[1] == 0) {
            colors[1] = colors[0];
        } else if (colors[0] == 0 && colors[1] != 0) {
            colors[0] = colors[1];
        }
        return colors;
    }

    /**
     * 按文本内容在控件树中查找标题和正文的文本颜色
     */
    private void findTextColors(View view, int[] colors) {
        // Depth-first walk that stops scanning siblings once both slots are non-zero; a slot
        // already filled, such as a title colour found by id, is never overwritten.
        if (view == null || colors == null || colors.length != 2) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String content = textView.getText().toString();
            if (colors[0] == 0 && titleKey.equals(content)) {
                colors[0] = textView.getCurrentTextColor();
            } else if (colors[1] == 0 && contentKey.equals(content)) {
                colors[1] = textView.getCurrentTextColor();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                findTextColors(child, colors);
                if (colors[0] != 0 && colors[1] != 0) break;
            }
        }
    }

    /**
     * Lazily creates the shared instance with AppGlobal's context; later calls return the same
     * object whatever context they hold.
     */
    public static NotificationHelper getOrCreateInstance() {
        if (sInstance == null) {
            sInstance = new NotificationHelper(com.smart.scan.library.util.AppGlobal.getContext());
        }
        return sInstance;
    }

    /**
     * Forces full alpha so transparency is ignored, then compares the Euclidean RGB distance; the
     * largest possible distance is about 441.7, so 180 is roughly 40% of it.
     */
    private boolean isSimilarColor(int color1, int color2) {
        color1 = color1 | 0xFF000000;
        color2 = color2 | 0xFF000000;
        int diffRed = Color.red(color1) - Color.red(color2);
        int diffGreen = Color.green(color1) - Color.green(color2);
        int diffBlue = Color.blue(color1) - Color.blue(color2);

        double distance = Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue);
        return distance < 180;
    }

    /**
     * Uses a fresh NotificationManager from AppGlobal rather than the cached one, and silently
     * drops a null notification and any failure thrown by notify.
     */
    public void notifySafely(int notifyId, Notification notification) {
        if (notification == null) return;
        NotificationManager notificationManager = (NotificationManager)com.smart.scan.library.util.AppGlobal.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                notificationManager.notify(notifyId, notification);
            } catch (Throwable e) {}
        }
    }

    /**
     * exceptionDescription is not used. Unlike notifySafely, exceptions from notify or build
     * reach the caller.
     */
    public void show(NotificationBuilder builder, String exceptionDescription) {
        if (notificationManager == null) return;
        if (builder == null) return;
        // build runs with the helper's context, not the builder's, and requestId doubles as the
        // notification id, so a later show with the same id replaces the earlier notification.
        notificationManager.notify(builder.requestId, builder.build(context));
    }

}
