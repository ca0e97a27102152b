/*
 * Runs a foreground service that keeps a status notification for automatic bookkeeping, and
 * updates or removes it when one of three broadcast actions arrives. Callers drive it through the
 * companion Controller: start either launches the service or, if it is already running, broadcasts
 * a check, and stop clears the shared flag and broadcasts a stop. The receiver is registered in
 * onCreate and unregistered in onDestroy, so broadcasts only have an effect while an instance is
 * alive. serviceEnabled lives in the companion, so every instance shares it, and
 * updateNotification reads it.
 */
package com.book.keep.auto.service

import accessibility.overlay.OverlayUtils
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import app.config.KeepFacade
import com.book.keep.auto.notify.NotificationHelper
import com.book.keep.auto.notify.NotificationUtils
import com.book.keep.auto.notify.StatusNotifyHelper
import com.book.keep.auto.util.AutoKeepPrefs
import com.book.keep.auto.util.ServiceLauncher
import com.smart.scan.library.util.AppGlobal
import kotlin.jvm.JvmStatic

/**
 * 做记账的前台服务
 */
class AutoKeepService : Service() {
    /**
     * Created in registerStatusReceiver. It is null before onCreate, which is why
     * unregisterStatusReceiver checks it before unregistering.
     */
    private var receiver: AutoKeepStatusBroadcastReceiver? = null
    /**
     * Set in onCreate before onStartCommand can run, and the !! in startForegroundNotification
     * relies on that order.
     */
    private var notifyHelper: StatusNotifyHelper? = null
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        notifyHelper = StatusNotifyHelper()
        registerStatusReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterStatusReceiver()
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start command marks the service enabled again, even after stop or checkAccess had
        // set the flag to false.
        serviceEnabled = true
        // On API 31 and later, startForeground can throw ForegroundServiceStartNotAllowedException
        // while the app is in the background. That exception class only exists from that level, so
        // the catch sits behind the version check.
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                startForegroundNotification()
            } catch (e: ForegroundServiceStartNotAllowedException) {
                // 不允许启动前台服务时忽略
            }
        } else {
            startForegroundNotification()
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    private fun registerStatusReceiver() {
        receiver = AutoKeepStatusBroadcastReceiver()
        val filter = IntentFilter().apply {
            addAction(ACTION_CHECK_ACCESS)
            addAction(ACTION_CHANGE_STATUS)
            addAction(ACTION_STOP)
        }
        // From API 34, an app targeting that level must pass an export flag when it registers a
        // receiver for non-system broadcasts. This receiver is registered as exported.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    private fun unregisterStatusReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
    }

    private fun startForegroundNotification() {
        try {
            notifyHelper?.update(this)
            // 666 is the id that updateNotification and dismissNotification also use, so all three
            // act on the same notification. Any failure is swallowed, including a null at the !!,
            // which can leave the service running without being in the foreground.
            startForeground(666, notifyHelper!!.getNotification())
        } catch (e: Throwable) {
            // 忽略创建通知时的异常
        }
    }

    private fun updateNotification() {
        // The status text combines whether KeepFacade reports the feature enabled for this context
        // with the shared serviceEnabled flag.
        notifyHelper?.setStatusText(
            KeepFacade.checkEnabled(this),
            serviceEnabled
        )
        NotificationHelper.getOrCreateInstance().notifySafely(666, notifyHelper?.getNotification())
    }

    private fun dismissNotification() {
        // stopForeground drops the foreground state, and cancel also removes a copy that
        // updateNotification may have posted again. The service itself keeps running.
        stopForeground(true)
        NotificationHelper.getOrCreateInstance().cancel(666)
    }

    inner class AutoKeepStatusBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // CHECK_ACCESS and CHANGE_STATUS are handled the same way, by refreshing the
                // notification. A null intent or any other action is ignored.
                if (TextUtils.equals(intent.action, ACTION_CHECK_ACCESS)) {
                    updateNotification()
                } else if (TextUtils.equals(intent.action, ACTION_CHANGE_STATUS)) {
                    updateNotification()
                } else if (TextUtils.equals(intent.action, ACTION_STOP)) {
                    dismissNotification()
                }
            }
        }
    }

    companion object Controller {
        private const val ACTION_CHECK_ACCESS = "action_check_access"
        private const val ACTION_CHANGE_STATUS = "action_change_status"
        private const val ACTION_STOP = "action_stop"
        private var serviceEnabled = true

        /**
         * 启动自动记账
         */
        @JvmStatic
        fun start(context: Context) {
            // Both the user setting and the system notification permission are required. If either
            // is off, start becomes stop.
            if (AutoKeepPrefs.isNotifyServiceStatus() && NotificationUtils.areNotificationsEnabled(context)) {
                if (OverlayUtils.isServiceRunning(
                        AppGlobal.ctx(),
                        AutoKeepService::class.java.name
                    )
                ) {
                    // A service that is already running is not restarted; the broadcast only makes
                    // it refresh its notification.
                    context.sendBroadcast(Intent(ACTION_CHECK_ACCESS))
                } else {
                    ServiceLauncher.startForegroundServiceSafely(
                        Intent(
                            AppGlobal.ctx(),
                            AutoKeepService::class.java
                        )
                    )
                }
            } else {
                // 关闭
                stop(context)
            }
        }

        fun isEnabled(): Boolean {
            return serviceEnabled
        }

        /**
         * 设置当前 AutoKeepService是否 开启
         *
         * @param enable
         */
        fun setEnabled(enable: Boolean) {
            serviceEnabled = enable
        }

        @JvmStatic
        fun checkAccess(context: Context) {
            if (isEnabled()) {
                // 如果已经启动，则检查是否可以正常
                if (OverlayUtils.isServiceRunning(
                        AppGlobal.ctx(),
                        AutoKeepService::class.java.name
                    )
                ) {
                    // The flag is cleared before the broadcast, so the refreshed notification
                    // shows the disabled state. For example, with the flag true and the service
                    // running, this sets it false, and updateNotification then reads false. A
                    // later checkAccess does nothing until onStartCommand sets the flag to true
                    // again.
                    setEnabled(false)
                    context.sendBroadcast(Intent(ACTION_CHECK_ACCESS))
                } else {
                    ServiceLauncher.startForegroundServiceSafely(
                        Intent(
                            AppGlobal.ctx(),
                            AutoKeepService::class.java
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun stop(context: Context) {
            // The check only skips a redundant write; the flag ends up false either way.
            if (isEnabled()) {
                setEnabled(false)
            }
            if (OverlayUtils.isServiceRunning(
                    AppGlobal.ctx(),
                    AutoKeepService::class.java.name
                )
            ) {
                // The broadcast is sent only when the service is running, because otherwise no
                // receiver is registered to get it.
                context.sendBroadcast(Intent(ACTION_STOP))
            }
        }
    }
}
