/*
 * A nearly invisible activity that runs one permission request at a time. request stores the
 * listener in the static pendingListener and starts the activity. onCreate shrinks the window to
 * one pixel, and startRequest moves the listener into the instance and lets it issue the request.
 * A system result from onRequestPermissionsResult or onActivityResult calls finish, which
 * schedules the listener's dispatchResult half a second later. onDestroy removes that task and
 * dispatches at once if it has not run yet; clearing listener after each dispatch keeps delivery
 * to one.
 */
package com.galdetix.epermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.galdetix.epermission.callback.RequestListener;

import java.util.Arrays;

import toolkit.Logger;
import toolkit.MainHandler;
import toolkit.PermissionPageTracker;

/**
 * Invisible activity that hosts a permission request and reports the result to a RequestListener.
 */
public class PermissionActivity extends Activity {
    /**
     * Hand-off slot between the static request call and the new instance. It holds at most one
     * listener and is emptied by startRequest.
     */
    public static RequestListener pendingListener;

    private String[] permissions;
    private int[] grantResults;
    private RequestListener listener;
    private boolean resumed;
    private boolean stopped;

    private void startRequest() {
        // The static slot is cleared after copying, so a later request cannot reach this
        // instance's listener. With nothing pending, the page finishes and no result is
        // dispatched, because listener stays null.
        listener = pendingListener;
        if (listener != null) {
            Logger.v("startRequest");
            PermissionPageTracker.onRequestStart(this);
            listener.requestPermission(this);
        } else {
            PermissionPageTracker.onNoRequest(PermissionActivity.this);
            finish();
        }
        pendingListener = null;
    }

    public static void request(Context context, RequestListener listener) {
        if (context != null && listener != null) {
            try {
                // A request still waiting to be picked up is answered with null permissions and
                // results before it is replaced, so its caller still hears back.
                if (pendingListener != null) {
                    pendingListener.dispatchResult(null, null);
                }
                pendingListener = listener;
                Intent intent = new Intent(context, PermissionActivity.class);
                // NEW_TASK lets a non-activity context, such as the Application, start this page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                PermissionPageTracker.onLaunchFailed(context);
                // If the launch throws, the slot is cleared and the new listener gets the same
                // null result as a superseded one.
                pendingListener = null;
                listener.dispatchResult(null, null);
            }
        }
    }

    private Runnable finishRunnable;

    @Override
    public void finish() {
        // The isFinishing check lets only the first finish post the delayed dispatch, even if both
        // result callbacks fire.
        if (!isFinishing()) {
            super.finish();
            if (finishRunnable == null) {
                finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PermissionPageTracker.onPageFinished(PermissionActivity.this);
                        if (listener != null) {
                            listener.dispatchResult(permissions, grantResults);
                            listener = null;
                        }
                    }
                };
            }
            // Because of the 500 ms delay, the listener hears the result only after the page has
            // begun closing.
            MainHandler.postDelayed(finishRunnable, 500L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // stopped is false between onStart and onStop, so only results arriving while the page is
        // started are tracked here.
        if (!stopped) {
            PermissionPageTracker.onResultWhileVisible(PermissionActivity.this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // A one-pixel window centred on screen, so the page takes up almost no space.
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        startRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed dispatch. If it had not run yet, listener is still set, and the
        // result is delivered here without the onPageFinished tracking call.
        MainHandler.remove(finishRunnable);
        if (listener != null) {
            listener.dispatchResult(permissions, grantResults);
            listener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the page closes only through a result or through startRequest
        // finding no listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // These are the only writes to permissions and grantResults. A page closed through
        // onActivityResult dispatches both as null.
        this.permissions = permissions;
        this.grantResults = grantResults;
        Logger.i("onRequestPermissionsResult:" + Arrays.toString(grantResults));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed becomes true after the first onResume, so only later resumes are reported to the
        // tracker.
        if (resumed) {
            PermissionPageTracker.onResumeAgain(PermissionActivity.this);
        }
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }
}
