/*
 * Sets up the app's two notification channels, creates channel-bound builders, and checks or opens
 * the app's notification settings. NotificationHelper uses createNotificationBuilder for every
 * notification it builds or probes, always with AppGlobal's context. createChannels has to run
 * before posting to a channel, since from Android 8.0 a notification posted to a channel that does
 * not exist is not shown.
 */
package com.book.keep.auto.notify;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.book.keep.auto.R;

import java.lang.reflect.Constructor;

public class NotificationUtils {

    /**
     * The auto channel is created with low importance and the normal channel with high importance;
     * see createChannels.
     */
    public static final String AUTO_CHANNEL_ID = "auto";
    public static final String AUTO_CHANNEL_NAME = "自动记账服务";

    public static final String NORMAL_CHANNEL_ID = "normal";//消息提示
    public static final String NORMAL_CHANNEL_NAME = "消息提示";//消息提示

    /**
     * Before Android 13 there is no runtime notification permission, so this returns true without
     * checking; from 13 on it depends on areNotificationsEnabled.
     */
    public static boolean hasNotificationPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || areNotificationsEnabled(context);
    }

    /**
     * 创建指定渠道的通知构造器
     */
    public static NotificationCompat.Builder createNotificationBuilder(String channelId) {
        // Both constructors receive AppGlobal's context, whatever context the caller holds.
        NotificationCompat.Builder builder;
        try {
            //通过反射调用带渠道ID的构造器，失败时退回旧构造器
            Constructor<NotificationCompat.Builder> constructor = NotificationCompat.Builder.class.getConstructor(Context.class, String.class);
            builder = constructor.newInstance(com.smart.scan.library.util.AppGlobal.getContext(), channelId);
        } catch (Throwable e) {
            e.printStackTrace();
            builder = new NotificationCompat.Builder(com.smart.scan.library.util.AppGlobal.getContext());
        }
        return builder;
    }

    /**
     * 创建自动记账服务和消息提示两个通知渠道
     */
    public static void createChannels(Context context) {
        // Returns without creating channels while notifications are off on Android 13+, so it has
        // to be called again once permission is granted.
        if (!hasNotificationPermission(context)) return;
        if (context != null) {
            // Creating a channel whose id already exists does not duplicate it, so this can run on
            // every start.
            NotificationChannel autoChannel = new NotificationChannel(AUTO_CHANNEL_ID, AUTO_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationChannel normalChannel = new NotificationChannel(NORMAL_CHANNEL_ID, NORMAL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            normalChannel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(autoChannel);
                notificationManager.createNotificationChannel(normalChannel);
            }
        }
    }

    public static int getDefaultIcon() {
        return R.drawable.ic_launcher;
    }


    /**
     * 打开通知设置页面
     */
    public static boolean openNotificationSettings(Activity activity) {
        if (com.smart.scan.library.util.ActivityUtil.isInvalid(activity)) {
            return false;
        }
        try {
            Intent localIntent = new Intent();
            String packageName = activity.getPackageName();
            // Both branches use the same settings action and package extra; only Android 13+ also
            // passes the app uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
            } else {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
            }
            // Starts the intent only if some activity resolves it, so a device without this
            // settings screen gets false instead of an ActivityNotFoundException.
            ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                activity.startActivity(localIntent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测通知是否已开启
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Returns false for a null context or when the check throws, so callers treat an unknown
        // state as disabled.
        boolean isOpened = false;
        try {
            if (context != null) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                isOpened = manager.areNotificationsEnabled();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isOpened;
    }

}
