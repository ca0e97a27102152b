/*
 * Builds the ongoing status-bar notification for auto bookkeeping from a custom RemoteViews
 * layout, and keeps the latest result for getNotification(). update() ensures the RemoteViews
 * exist and passes KeepFacade's service-enabled flag to refreshNotification. refreshNotification
 * first test-inflates the layout through a context that wraps the package's resources, and gives
 * up if that fails. Otherwise it writes one of three status texts, wires a PendingIntent to
 * NotificationHandleService, creates the channels and builds the notification. The result is
 * stored here, not posted.
 */
package com.book.keep.auto.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.config.KeepFacade;
import com.book.keep.auto.R;
import com.book.keep.auto.service.AutoKeepService;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.reflect.ReflectMethods;

/**
 * 状态栏服务更新 Notification 的辅助类
 */
public class StatusNotifyHelper {

    private static final String TAG = "AutoKeepServiceStatusNotifyHelper";
    /**
     * Created once from the aks_status_notification layout and reused, so each refresh rewrites
     * the same views.
     */
    private RemoteViews remoteViews;
    /**
     * The last successfully built notification; null until a build succeeds.
     */
    private Notification notification;


    /**
     * 用包资源 context 尝试解析布局，判断自定义的 remoteViews 能否正常加载。
     *
     * @return true，可以解析。 false，无法解析。
     */
    private boolean canInflate(Context context, @LayoutRes int layoutId) {
        // Any throwable during the test inflation, including a resource lookup failure, is caught,
        // logged and turned into false.
        try {
            // 尝试获取package资源
            Context packageContext = getResourceContext();
            // The wrapper keeps the given context for everything except package name, resources
            // and theme, which come from the package context.
            Context wrapperContext = new PackageResourcesContext(context, packageContext);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return false;
            }
            inflater = inflater.cloneInContext(wrapperContext);
            // Allows only view classes annotated as RemoteView, the same limit the system applies
            // when inflating RemoteViews, so a layout using other views fails here.
            inflater.setFilter(new LayoutInflater.Filter() {
                @Override
                public boolean onLoadClass(Class clazz) {
                    return clazz.isAnnotationPresent(RemoteViews.RemoteView.class);
                }
            });
            View inflateView = inflater.inflate(layoutId, null, false);
            if (inflateView == null) {
                AppLogger.error(TAG, "inflateView is null when inflate remoteviews");
                return false;
            }
            return true;
        } catch (Throwable throwable) {

            // Logging is wrapped too, so a failure while formatting the stack trace cannot escape.
            try {
                AppLogger.error(TAG, "an error occur when inflate remoteviews :\r\n" + Log.getStackTraceString(throwable));
            } catch (Throwable throwable1) {
            }

        }

        return false;

    }

    /**
     * 刷新状态栏 notification
     */
    private void refreshNotification(boolean serviceEnabled, Context context) {

        if (remoteViews == null) {
            ensureRemoteViews();
        }
        // A layout that cannot be inflated stops the refresh, so notification keeps its earlier
        // value or stays null.
        if (!canInflate(AppGlobal.getContext(), remoteViews.getLayoutId())) {
            return;
        }

        // The second flag, taken from AutoKeepService.Controller.isEnabled(), is passed as
        // waitingPay.
        setStatusText(serviceEnabled, AutoKeepService.Controller.isEnabled());

        // Enabled maps to STOP and not enabled to START. The service handles both the same
        // way.
        String action = serviceEnabled ? NotificationHandleService.ACTION_STOP : NotificationHandleService.ACTION_START;
        try {
            Intent intent = new Intent(action);
            intent.setClass(AppGlobal.getContext(), NotificationHandleService.class);
            // FLAG_IMMUTABLE exists from API 23 and is added there; newer Android versions require
            // a mutability flag on PendingIntents.
            int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                piFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // Both states use request code 10. Because the two actions make different Intents,
            // each state still gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its
            // extras.
            PendingIntent pendingIntent = PendingIntent.getService(
                    AppGlobal.getContext(), 10, intent, piFlags);

            // 创建 notification 的 channel
            NotificationUtils.createChannels(context.getApplicationContext());
            // The same RemoteViews serves as the content and the custom content view; ongoing
            // keeps the user from swiping it away.
            NotificationCompat.Builder mBuilder = NotificationUtils.createNotificationBuilder("auto");
            mBuilder
                    .setWhen(System.currentTimeMillis())
                    .setContent(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setCustomContentView(remoteViews)
                    .setOngoing(true)
                    .setSmallIcon(NotificationUtils.getDefaultIcon())
                    .setPriority(NotificationCompat.PRIORITY_MAX);
            // Any failure while building leaves the previous notification in place, and the error
            // is logged.
            notification = mBuilder.build();
        } catch (Throwable t) {
            AppLogger.error(TAG, "an error occur when refresh notification:\r\n" + Log.getStackTraceString(t));
        }

    }

    private void ensureRemoteViews() {
        if (remoteViews == null) {
            remoteViews = new RemoteViews(
                    AppGlobal.getPackageName(), R.layout.aks_status_notification);
        }
    }


    /**
     * 获取用于加载布局资源的 context，失败时返回应用 context。
     */
    private Context getResourceContext() {
        // Tries createApplicationContext by reflection first and falls back to
        // createPackageContext; if the package lookup itself throws, the app context is returned.
        Context context = AppGlobal.getContext();
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Only applicationInfo is used from the package info fetched here.
            ApplicationInfo appInfo = packageManager.getPackageInfo(AppGlobal.getPackageName(),
                    PackageManager.GET_GIDS).applicationInfo;
            Object resourceContext;
            try {
                resourceContext = ReflectMethods.invoke(context,
                        "createApplicationContext", appInfo, Context.CONTEXT_RESTRICTED);
            } catch (Exception ignore) {
                resourceContext = context.createPackageContext(AppGlobal.getPackageName(),
                        Context.CONTEXT_RESTRICTED);
            }
            // A result that is not a Context throws ClassCastException, which the outer catch
            // turns into the app-context fallback.
            return (Context) resourceContext;

        } catch (Exception e) {
            AppLogger.error(TAG, "an error occur when getContextForResources:\r\n" + Log.getStackTraceString(e));
        }
        return context;
    }


    /**
     * The flag from KeepFacade.isServiceEnabled decides which state is shown.
     */
    public void update(Context context) {
        // Creates remoteViews before anything writes into it; setStatusText relies on this.
        ensureRemoteViews();
        refreshNotification(KeepFacade.isServiceEnabled(context), context);
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * There are three states: enabled and waiting, enabled, and paused. waitingPay is ignored
     * when not enabled.
     */
    @SuppressLint("ResourceAsColor")
    public void setStatusText(boolean enabled, boolean waitingPay) {
        // Cases: (true, true) shows the confirm-payment prompt, (true, false) shows the pause
        // hint, and (false, either) shows the resume hint in red. tv_do holds the action text, and
        // tv_status_tip holds the state. remoteViews must already exist.
        if (waitingPay && enabled) {
            // 已开启，并且等待确认支付
            remoteViews.setTextColor(
                    R.id.tv_do,
                    ContextCompat.getColor(
                            AppGlobal.getContext(), R.color.notify_txt_color_yellow)
            );
            remoteViews.setTextViewText(R.id.tv_do, "打开微信或者支付宝确认");
            remoteViews.setTextColor(R.id.tv_status_tip,
                    ContextCompat.getColor(AppGlobal.getContext(), R.color.notify_txt_color_black));
            remoteViews.setTextViewText(R.id.tv_status_tip, "等待确认支付状态");

        } else if (enabled) {
            // 已开启
            remoteViews.setTextColor(R.id.tv_do,
                    ContextCompat.getColor(
                            AppGlobal.getContext(), R.color.notify_txt_color_yellow)
            );
            remoteViews.setTextViewText(R.id.tv_do, "点击暂停");
            remoteViews.setTextColor(R.id.tv_status_tip,
                    ContextCompat.getColor(AppGlobal.getContext(), R.color.notify_txt_color_black));
            remoteViews.setTextViewText(R.id.tv_status_tip,
                    "自动记账已开启");
        } else {
            // 已暂停
            remoteViews.setTextColor(R.id.tv_do,
                    ContextCompat.getColor(
                            AppGlobal.getContext(), R.color.notify_txt_color_red));
            remoteViews.setTextViewText(R.id.tv_do, "重新开启");
            remoteViews.setTextColor(R.id.tv_status_tip,
                    ContextCompat.getColor(AppGlobal.getContext(), R.color.notify_txt_color_black));


            remoteViews.setTextViewText(R.id.tv_status_tip,
                    "自动记账服务已暂停");
        }

    }


    /**
     * 用于加载RemoteViews的 context
     */
    private static class PackageResourcesContext extends ContextWrapper {
        /**
         * Supplies the package name, resources and theme that the wrapper returns in place of the
         * base context's.
         */
        private final Context packageContext;

        /**
         * Constructor.
         *
         * @param contextForInflater The potentially invalid context safe to be used for inflating
         * @param packageContext     a valid context linked with the actual resources to be inflated.
         */
        PackageResourcesContext(Context contextForInflater, Context packageContext) {
            super(contextForInflater);
            this.packageContext = packageContext;
        }

        @Override
        public String getPackageName() {
            // Overridden so that views inflated through this wrapper resolve against the package
            // context.
            return packageContext.getPackageName();
        }

        @Override
        public Resources getResources() {
            return packageContext.getResources();
        }

        @Override
        public Resources.Theme getTheme() {
            return packageContext.getTheme();
        }
    }
}
