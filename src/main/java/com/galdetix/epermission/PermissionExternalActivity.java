/*
 * Drives the request for all-files access on Android R and later. request stores the callback and
 * request description in static fields and starts the activity. onCreate shows a settings dialog
 * whose positive button opens the system all-files access page for this package. A negative click,
 * or the return from that page, calls finish, which closes the dialog and schedules dispatchResult
 * half a second later. onDestroy removes the delayed call and dispatches at once when the page is
 * finishing. dispatchResult reads the actual grant state and then clears both static fields, so
 * the callback is answered at most once.
 */
package com.galdetix.epermission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.callback.IPermissionSimpleCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import request.PermissionRequest;

import toolkit.Logger;
import toolkit.MainHandler;

/**
 * 申请外部存储文件的访问权限
 */
public class PermissionExternalActivity extends FragmentActivity {
    /**
     * Static so the value survives the hand-off from request to the new instance. It is cleared by
     * dispatchResult.
     */
    public static IPermissionSimpleCallback callback;
    private static PermissionRequest permissionInfo;
    private Runnable finishRunnable;

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void request(Context context, IPermissionSimpleCallback callback, PermissionRequest permissionInfo) {
        // Without a callback, nothing is started and no field is written.
        if (context != null&&callback!=null) {
            try {
                PermissionExternalActivity.permissionInfo = permissionInfo;
                PermissionExternalActivity.callback = callback;
                Intent intent = new Intent(context, PermissionExternalActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // On a failed launch, the callback is dropped without being called.
                PermissionExternalActivity.callback = null;
            }
        }
    }

    void showPermissionDialog() {
        // Defaults are filled in so the dialog always has a permission to describe. An absent
        // request becomes a new one, and an empty permission becomes MANAGE_EXTERNAL_STORAGE.
        if (permissionInfo==null){
            permissionInfo = new PermissionRequest();
        }
        if(TextUtils.isEmpty(permissionInfo.permission)){
            permissionInfo.permission = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
        }
        DialogHelper.showSettingDialog(PermissionExternalActivity.this, 1,  permissionInfo, new OnConfirmClickListener() {
            @Override
            public void onNegativeClick(View v) {
                finish();
            }

            @Override
            public void onPositiveClick(View v) {
                // "PmsSettingDialog" is the same tag finish uses, so the dialog is closed both
                // here and when the page ends.
                DialogHelper.dismissDialogByTag(PermissionExternalActivity.this, "PmsSettingDialog");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package: URI opens the settings entry for this app. Request code 10 is never
                // checked: onActivityResult finishes for any result.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 10);
            }
        });
    }

    void dispatchResult() {
        Logger.d("onCallPermission");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (callback!=null){
                // The answer comes from Environment.isExternalStorageManager at dispatch time, so
                // the settings page's resultCode plays no part.
                if (Environment.isExternalStorageManager()){
                    callback.onPermissionsGranted();
                }else{
                    callback.onPermissionsDenied();
                }
            }
        }
        // Cleared on every call, even below Android R where no callback is made. A second call
        // therefore finds callback null and reports nothing.
        callback = null;
        permissionInfo = null;
    }

    @Override
    public void finish() {
        // The body runs only once; a repeated finish neither dismisses the dialog again nor
        // re-posts the dispatch.
        if (!isFinishing()) {
            DialogHelper.dismissDialogByTag(PermissionExternalActivity.this, "PmsSettingDialog");
            super.finish();
            if (finishRunnable == null) {
                finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        dispatchResult();
                    }
                };
            }
            MainHandler.postDelayed(finishRunnable, 500L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult:" + requestCode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("PermissionExternalActivity");
        showPermissionDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed dispatch. If it already ran, the call below finds callback null, so
        // the result is never reported twice.
        MainHandler.remove(finishRunnable);
        // A destroy without finishing skips the dispatch and leaves the static callback in place.
        if (isFinishing()) {
            dispatchResult();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d("onKeyDown");
        // Back presses that reach the activity are swallowed, so the page closes through the
        // dialog's buttons or the settings result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("onResume");
    }
}
