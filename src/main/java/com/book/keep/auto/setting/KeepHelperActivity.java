/*
 * Offers shortcuts to system settings that help the app keep running in the background:
 * notifications, auto-start, battery optimization exemption and battery saver, plus a tutorial
 * video. The battery icon's selected state shows whether PowerManager reports the app as ignoring
 * battery optimizations. That state is read when the views are bound and read again one second
 * after returning from the exemption request. Every settings intent built in this class goes
 * through startIfResolved, which shows a toast when no activity can handle it.
 */
package com.book.keep.auto.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import app.config.KeepFacade;

import com.book.keep.auto.R;
import com.book.keep.auto.notify.NotificationUtils;
import com.book.keep.auto.util.AutoStartGuide;
import com.smart.scan.library.compat.ToastUtil;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.util.ActivityUtil;
import com.smart.scan.library.util.AppUtil;

/**
 * 保活设置
 */
public class KeepHelperActivity extends ImmersiveActivity implements View.OnClickListener {
    private ImageView batteryIcon;
    /**
     * Set only when the exemption request actually started. It is consumed once in onResume so the
     * icon is re-read a single time per return.
     */
    private boolean returningFromSettings = false;

    private void initExtras() {

    }

    private void bindViews() {
        setViewClickListener(R.id.cl_allow_notify, this);
        setViewClickListener(R.id.cl_lock_app, this);
        setViewClickListener(R.id.cl_auto_start, this);
        setViewClickListener(R.id.cl_ignore, this);
        setViewClickListener(R.id.cl_close_power_save, this);
        setViewClickListener(R.id.cl_lock_app, this);
        // The icon's initial state is read directly here, without the finishing check used by
        // refreshBatteryState.
        batteryIcon = findView(R.id.iv_run_b);
        batteryIcon.setOnClickListener(this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        batteryIcon.setSelected(powerManager.isIgnoringBatteryOptimizations(getPackageName()));
    }

    /**
     * This runs from a delayed post, so it skips the update when the activity is already
     * finishing.
     */
    private void refreshBatteryState() {
        if (!ActivityUtil.isFinishing(this) && batteryIcon != null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            batteryIcon.setSelected(powerManager.isIgnoringBatteryOptimizations(getPackageName()));
        }
    }

    /**
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK allows a non-Activity caller.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, KeepHelperActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openBatterySaverSettings() {
        Intent batteryIntent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        startIfResolved(batteryIntent);
    }

    /**
     * The MAIN action is replaced by the ignore-battery-optimization settings action, and an
     * explicit component in the system settings package is set. If that component does not exist
     * on the device, resolveActivity returns null and the toast is shown instead.
     */
    public void openIgnoreBatterySettings() {
        Intent ignoreIntent = new Intent("android.intent.action.MAIN");
        ignoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ignoreIntent.addCategory(Intent.CATEGORY_DEFAULT);
        ignoreIntent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        ComponentName componentName = ComponentName.unflattenFromString("com.android.settings/.Settings$HighPowerApplicationsActivity");
        ignoreIntent.setComponent(componentName);
        startIfResolved(ignoreIntent);
    }

    /**
     * The package: URI names this app, so the system prompt asks to exempt this app specifically.
     * The flag is set only when the intent started, so onResume refreshes the icon only when a
     * prompt was shown.
     */
    public void requestIgnoreBatteryOptimization() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        if (startIfResolved(intent)) {
            returningFromSettings = true;
        }
    }

    /**
     * Starts intent when some activity handles it; otherwise tells the user to go to the settings
     * app. Whether it started.
     */
    private boolean startIfResolved(Intent intent) {
        // Checking resolveActivity first avoids an ActivityNotFoundException from startActivity
        // when nothing handles the intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
            return true;
        }
        ToastUtil.showToast("授权跳转异常，请进入\"设置\"进行设置");
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Only the battery icon branch leads to a later icon refresh. The other rows open settings
        // without updating the icon on return.
        if (id == R.id.cl_allow_notify) {
            NotificationUtils.openNotificationSettings(this);
        } else if (id == R.id.cl_lock_app) {
            KeepFacade.openVideo("https://media.example/material/video/tutorial/bill/alive.mp4");
        } else if (id == R.id.cl_auto_start) {
            AutoStartGuide.openAutoStartSettings(this);
        } else if (id == R.id.cl_ignore) {
            openIgnoreBatterySettings();
        } else if (id == R.id.cl_close_power_save) {
            openBatterySaverSettings();
        } else if (id == R.id.iv_run_b) {
            requestIgnoreBatteryOptimization();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field belongs to the base class and is set before super.onCreate. The status bar is
        // then set here explicitly.
        applyDefaultStatusBar = false;
        super.onCreate(savedInstanceState);
        initImmersive();
        AppUtil.setStatusBar(this, false);
        setContentView(R.layout.activity_keep_helper);
        bindViews();
        initExtras();
        StatisticLogger.log(new StatisticEvent.Builder().setAction("show").setType("page").setTarget("alive").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before posting so repeated resumes do not queue extra refreshes. The
        // state is re-read 1000 ms after the return.
        if (batteryIcon != null && returningFromSettings) {
            returningFromSettings = false;
            com.smart.scan.library.thread.ThreadUtil.postDelayed(this::refreshBatteryState, 1000);
        }
    }
}
