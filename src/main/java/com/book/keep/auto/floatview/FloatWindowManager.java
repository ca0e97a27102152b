/*
 * Shows one full-screen overlay view above other apps to present a detected bill, and removes it
 * when the user dismisses or confirms. A single lazily created instance builds the window layout
 * params and the KeepInfoFloatView once. show() adds the view, fills it with the bill and package
 * name, and reports a "show" statistic only when the add succeeded. The view's callback removes
 * it, records the display time through KeepInfoDisplay and clears the showing flag. Confirming
 * also hands the KeepInfo to KeepFacade.findCallBack when one is set.
 */
package com.book.keep.auto.floatview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.book.keep.auto.FindCallBack;
import com.book.keep.auto.bean.KeepInfo;
import com.book.keep.auto.find.bean.BillInfo;
import com.book.keep.auto.util.KeepInfoDisplay;
import app.config.KeepFacade;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.util.AppGlobal;

public class FloatWindowManager {

    private static final String TAG = "FloatWindowManager";

    /**
     * Created on the first getInstance call; the context passed on later calls is ignored.
     */
    private static FloatWindowManager instance;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private boolean showing = false;
    private Context context;
    public KeepInfoFloatView floatView;

    /**
     * A null context falls back to AppGlobal's context before the window params and view are built
     * from it.
     */
    private FloatWindowManager(Context context1) {
        context = context1;
        if (context1 == null) {
            context = AppGlobal.getContext();
        }
        initFloatView();
    }

    /**
     * Only the first call constructs the instance, under the class lock; every later call returns
     * that same object whatever context it passes.
     */
    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Window params come first, so windowManager and layoutParams exist before show() can add the
     * view; the view itself is created only once.
     */
    private void initFloatView() {
        initWindowParams(context);
        if (floatView == null) {
            floatView = new KeepInfoFloatView(context);
            floatView.setCallBack(new KeepInfoDialogCallBack() {
                @Override
                public void onDismiss() {
                    // Both callbacks end by clearing showing, which is what lets the next show()
                    // add the view again.
                    FloatWindowManager.this.removeView(floatView);
                    KeepInfoDisplay.recordShowTime();
                    showing = false;
                }

                @Override
                public void onSure(KeepInfo keepInfo) {
                    // The confirmed info is forwarded only when a global find callback is
                    // registered; otherwise it is dropped and the view still closes.
                    FindCallBack findCallBack = KeepFacade.findCallBack;
                    if (findCallBack != null) {
                        findCallBack.onRecord(keepInfo);
                    }
                    FloatWindowManager.this.removeView(floatView);
                    KeepInfoDisplay.recordShowTime();
                    showing = false;
                }
            });

        }


    }

    /**
     * When context is null this returns early and leaves windowManager and layoutParams unset.
     */
    private void initWindowParams(Context context) {
        if (context == null) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.x = 0;
        layoutParams.y = 0;
        // Overlay window type, drawn above other apps' windows.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL passes touches outside the window to windows behind it,
        // WATCH_OUTSIDE_TOUCH still reports such touches to the view, and LAYOUT_IN_SCREEN places
        // the window against the full screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Rejects a null or already attached view, so the same view is never added twice; any
     * exception from the window manager is logged and turned into false.
     */
    public boolean addView(View view) {
        if (view == null || view.isAttachedToWindow()) {
            return false;
        }
        try {
            windowManager.addView(view, layoutParams);
            return true;
        } catch (Exception e2) {
            AppLogger.logException(TAG, e2);
            return false;
        }
    }

    public void show(BillInfo billInfo, String pageName) {
        if (showing) {
            return;
        }
        // showing mirrors whether the add succeeded, so a failed add lets a later call retry; the
        // bill and package name are set on the view even when the add fails.
        showing = this.addView(floatView);
        floatView.setBillInfo(billInfo);
        floatView.setPackageName(pageName);
        if (showing) {
            StatisticLogger.report(new StatisticEvent.Builder()
                    .setAction("show")
                    .setSource("window")
                    .setType("auto")
                    .build());
        }
    }

    /**
     * Only an attached view is detached; errors from the window manager are logged and swallowed.
     */
    public void removeView(View view) {
        if (view == null || !view.isAttachedToWindow()) {
            return;
        }
        try {
            windowManager.removeView(view);
        } catch (Exception e2) {
            AppLogger.logException(TAG, e2);
        }
    }
}
