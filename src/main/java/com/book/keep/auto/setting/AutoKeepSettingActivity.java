/*
 * Drives the auto-bookkeeping settings screen: a master switch, a notification-service switch and
 * rows that open helper screens. Turning the master switch on requires login and VIP status. It
 * then sends the user to system screens for the overlay permission and for enabling the auto-keep
 * service. Three pending flags record which step is awaited, and onResume calls
 * checkPendingPermissions to finish that step when the user comes back. TimerWorkMonitor instances
 * are started before the user leaves for settings, cancelled on every resume and stopped in
 * onDestroy.
 */
package com.book.keep.auto.setting;

import accessibility.overlay.OverlayUtils;
import app.config.KeepFacade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.book.keep.auto.R;
import com.book.keep.auto.abs.AccessibilityHelper;
import com.book.keep.auto.monitor.RestartActivityCallback;
import com.book.keep.auto.monitor.RestartActivityWatchdog;
import com.book.keep.auto.monitor.TimerWorkMonitor;
import com.book.keep.auto.notify.NotificationUtils;
import com.book.keep.auto.service.AutoKeepService;
import com.book.keep.auto.util.AutoKeepChecker;
import com.book.keep.auto.util.AutoKeepPrefs;
import com.smart.scan.library.compat.ToastUtil;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.util.AppUtil;

import java.util.concurrent.TimeUnit;

/**
 * 自动记账设置页
 */
public class AutoKeepSettingActivity extends ImmersiveActivity implements View.OnClickListener {

    private ImageView openSwitch;
    private ImageView notifySwitch;
    private TextView openTitleText;
    private TextView openDescText;
    /**
     * Each monitor is created lazily the first time the user is sent to the matching settings
     * screen and is reused afterwards. The notify monitor wraps a RestartActivityCallback and the
     * open monitor wraps a RestartActivityWatchdog.
     */
    private TimerWorkMonitor notifyMonitor;
    private TimerWorkMonitor openMonitor;
    /**
     * pendingOpenGrant is set after the overlay permission is requested. pendingNotifyGrant is set
     * after notification settings are opened. pendingPermissionResult is set after
     * enableAutoKeepService is called. Each flag stays true until its check passes on a later
     * resume.
     */
    private boolean pendingNotifyGrant = false;
    private boolean pendingOpenGrant = false;
    private boolean pendingPermissionResult = false;

    private void initState() {
        refreshOpenStatus();
        refreshNotifySwitch();
    }

    /**
     * Both monitors are cancelled on every resume, whether or not a step is pending. Trace:
     * overlay is granted on return, so pendingOpenGrant is cleared, the service is enabled and
     * pendingPermissionResult is set. On the next resume the service is found enabled, so success
     * is reported and the switch is refreshed.
     */
    private void checkPendingPermissions() {
        if (openMonitor != null) {
            openMonitor.cancel();
        }
        if (notifyMonitor != null) {
            notifyMonitor.cancel();
        }
        // Because this is an else-if chain, at most one pending step is handled per resume. If
        // both pendingOpenGrant and pendingNotifyGrant are set, the notification check waits until
        // the overlay step clears. A permission still missing leaves its flag set for the next
        // resume.
        if (pendingOpenGrant) {
            if (OverlayUtils.hasOverlayPermission(this)) {
                pendingOpenGrant = false;
                if (!OverlayUtils.isAutoKeepServiceEnabled(this)) {
                    OverlayUtils.enableAutoKeepService(this);
                    pendingPermissionResult = true;
                }
            }
        } else if (pendingNotifyGrant) {
            // The switch turns on and the service starts only once notifications are found
            // enabled. The preference was already written true in toggleNotify.
            if (NotificationUtils.areNotificationsEnabled(this)) {
                notifySwitch.setSelected(true);
                AutoKeepService.start(this);
                pendingNotifyGrant = false;
            }
        } else if (pendingPermissionResult) {
            // The success toast and event are produced only here, after the service is confirmed
            // enabled on a later resume.
            if (OverlayUtils.isAutoKeepServiceEnabled(this)) {
                reportAuthSuccess();
                refreshOpenStatus();
                pendingPermissionResult = false;
            }
        }
    }

    private void bindViews() {
        setViewClickListener(R.id.tv_auto_tutorial, this);
        openTitleText = findView(R.id.tv_auto_open);
        openDescText = findView(R.id.tv_auto_open_des);
        openSwitch = findView(R.id.iv_auto_open);
        openSwitch.setOnClickListener(this);
        notifySwitch = findView(R.id.iv_auto_notify);
        notifySwitch.setOnClickListener(this);
        ConstraintLayout keepAliveLayout = findView(R.id.layout_alive);
        keepAliveLayout.setOnClickListener(this);
        ConstraintLayout allowAppLayout = findView(R.id.layout_allow_app_list);
        allowAppLayout.setOnClickListener(this);
        ConstraintLayout userGuideLayout = findView(R.id.layout_user_guide);
        userGuideLayout.setOnClickListener(this);
    }

    /**
     * Turning off needs no checks: it clears the preference, switches "main" off in KeepFacade and
     * posts a close event. Turning on returns early to the login or VIP page with nothing stored.
     * Otherwise the preference and "main" switch are set true before any permission is checked.
     * The switch itself is selected immediately only when overlay and service are both already
     * granted; in the other cases refreshOpenStatus updates it after a later resume.
     */
    private void toggleOpen() {
        if (openSwitch != null) {
            if (openSwitch.isSelected()) {
                openSwitch.setSelected(false);
                AutoKeepPrefs.setTotalAutoKeep(false);
                KeepFacade.setAutoSwitch("main", false);
                AccessibilityHelper.INSTANCE.postCloseEvent();
            } else {
                if (!KeepFacade.isLoggedIn()) {
                    KeepFacade.openLoginPage();
                    return;
                }
                if (!KeepFacade.isVip()) {
                    KeepFacade.openVipPage();
                    return;
                }
                AutoKeepPrefs.setTotalAutoKeep(true);
                KeepFacade.setAutoSwitch("main", true);
                if (!OverlayUtils.hasOverlayPermission(this)) {
                    if (openMonitor == null) {
                        // The monitor is started just before leaving for the overlay screen.
                        // checkPendingPermissions cancels it when the user returns.
                        openMonitor = new TimerWorkMonitor(new RestartActivityWatchdog(this), TimeUnit.MINUTES.toMillis(5), 200, true);
                    }
                    openMonitor.start();
                    OverlayUtils.requestOverlayPermission(this);
                    // The flag is set after the request so that onResume recognises the return
                    // from the overlay screen.
                    pendingOpenGrant = true;
                } else if (!OverlayUtils.isAutoKeepServiceEnabled(this)) {
                    OverlayUtils.enableAutoKeepService(this);
                    pendingPermissionResult = true;
                } else {
                    openSwitch.setSelected(true);
                }
            }
        }
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AutoKeepSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Turning off stops AutoKeepService and stores false. Turning on stores true first, then
     * starts the service at once if permission exists. Otherwise it opens notification settings
     * and leaves completion to checkPendingPermissions.
     */
    private void toggleNotify() {
        if (notifySwitch != null) {
            if (notifySwitch.isSelected()) {
                notifySwitch.setSelected(false);
                AutoKeepPrefs.setNotifyServiceStatus(false);
                AutoKeepService.stop(this);
            } else {
                AutoKeepPrefs.setNotifyServiceStatus(true);
                if (NotificationUtils.hasNotificationPermission(this)) {
                    notifySwitch.setSelected(true);
                    AutoKeepService.start(this);
                } else {
                    if (notifyMonitor == null) {
                        notifyMonitor = new TimerWorkMonitor(new RestartActivityCallback(this), TimeUnit.MINUTES.toMillis(5), 200, true);
                    }
                    notifyMonitor.start();
                    NotificationUtils.openNotificationSettings(this);
                    pendingNotifyGrant = true;
                }
            }
        }
    }

    /**
     * Shows the stored preference, not the current system permission state.
     */
    private void refreshNotifySwitch() {
        if (notifySwitch != null) {
            notifySwitch.setSelected(AutoKeepPrefs.isNotifyServiceStatus());
        }
    }

    /**
     * The master switch reflects AutoKeepChecker.isAutoKeepAvailable rather than the stored total
     * preference. The null guards make it a no-op before bindViews.
     */
    private void refreshOpenStatus() {
        if (openSwitch != null && openTitleText != null && openDescText != null) {
            boolean isAvailable = AutoKeepChecker.isAutoKeepAvailable(this);
            if (isAvailable) {
                openSwitch.setSelected(true);
                openTitleText.setText("自动记账（已开启）");
                openDescText.setText("需要开启无障碍和悬浮窗权限");
            } else {
                openSwitch.setSelected(false);
                openTitleText.setText("自动记账（未开启）");
                openDescText.setText("需要开启无障碍和悬浮窗权限");
            }
        }
    }

    /**
     * Shows the authorisation-complete toast and logs a show/success/auto event.
     */
    private void reportAuthSuccess() {
        ToastUtil.showToast("授权完成");
        StatisticLogger.log(new StatisticEvent.Builder().setAction("show").setType("success").setTarget("auto").build());
    }

    @Override
    protected int getBackgroundColorRes() {
        return R.color.act_bg_normal_color;
    }

    /**
     * In the two switch branches the click event is logged after the toggle, even when toggleOpen
     * returned early for login or VIP.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_auto_tutorial) {
            // Opens the auto-bookkeeping tutorial video.
            KeepFacade.openVideo("https://media.example/material/video/tutorial/bill/auto.mp4");
        } else if (id == R.id.iv_auto_open) {
            toggleOpen();
            StatisticLogger.log(new StatisticEvent.Builder().setAction("click").setType("switch").setTarget("auto").build());
        } else if (id == R.id.iv_auto_notify) {
            toggleNotify();
            StatisticLogger.log(new StatisticEvent.Builder().setAction("click").setType("switch").setTarget("state").build());
        } else if (id == R.id.layout_alive) {
            KeepHelperActivity.start(this);
            StatisticLogger.log(new StatisticEvent.Builder().setAction("click").setType("button").setTarget("alive").build());
        } else if (id == R.id.layout_allow_app_list) {
            AutoKeepAppSettingActivity.start(this);
            StatisticLogger.log(new StatisticEvent.Builder().setAction("click").setType("button").setTarget("support").build());
        } else if (id == R.id.layout_user_guide) {
            KeepFacade.openUserManual();
            StatisticLogger.log(new StatisticEvent.Builder().setAction("click").setType("button").setTarget("manual").build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyDefaultStatusBar = false;
        super.onCreate(savedInstanceState);
        initImmersive();
        AppUtil.setStatusBar(this, false);
        setContentView(R.layout.activity_auto_keep_setting);
        bindViews();
        // initState must follow bindViews because the refresh methods need the bound views.
        initState();
        StatisticLogger.log(new StatisticEvent.Builder().setAction("show").setType("page").setTarget("auto").build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses stop here, whereas checkPendingPermissions only calls cancel.
        if (openMonitor != null) {
            openMonitor.stop();
        }
        if (notifyMonitor != null) {
            notifyMonitor.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first show. With no flag set, it only cancels any monitors.
        checkPendingPermissions();
    }
}
