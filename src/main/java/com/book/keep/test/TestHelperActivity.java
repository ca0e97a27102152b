/*
 * Debug menu where each row opens a tool (environment settings, web or account debugging, a data
 * screen, device or app info) or toggles response encryption. onClick ignores clicks that come too
 * fast and then dispatches on the view id. The device and app rows both open DeviceDataActivity,
 * differing only in the showType extra they pass.
 */
package com.book.keep.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.book.keep.R;
import com.book.keep.account.DebugAccountActivity;
import com.book.keep.jsbridge.DebugWebActivity;
import com.book.keep.launch.os.AccountConfig;
import com.galdetix.env.EnvSwitcher;
import com.smart.scan.library.http.ResponseEncryptConfig;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.util.ClickUtils;

public class TestHelperActivity extends ImmersiveActivity implements View.OnClickListener {

    private TextView debugStatusView;
    private TextView aesStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_helper);
        initViews();
    }

    /**
     * Static entry point that does nothing when given a null activity.
     */
    public static void launch(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.startActivity(new Intent(activity, TestHelperActivity.class));
    }

    private void initViews() {

        aesStatusText = findViewById(R.id.tv_use_aes_status);
        // Shows the current encryption flag with the same two texts onClick uses, so the label
        // stays consistent after toggling.
        aesStatusText.setText(ResponseEncryptConfig.isEncryptEnabled() ? "返回数据加密（点击切换）" : "返回数据不加密（点击切换）");

        findViewById(R.id.rl_env_switch).setOnClickListener(this);
        findViewById(R.id.rl_account_debug).setOnClickListener(this);
        findViewById(R.id.rl_web_debug).setOnClickListener(this);
        findViewById(R.id.rl_use_aes).setOnClickListener(this);
        findViewById(R.id.rl_remote_data).setOnClickListener(this);
        findViewById(R.id.rl_device_data).setOnClickListener(this);
        findViewById(R.id.rl_app_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view == null) return;

        // Drops a click that ClickUtils judges too soon after the previous one, so one tap cannot
        // launch a screen twice.
        if (ClickUtils.isFastClick()) {
            return; // 快速点击，return
        }

        int id = view.getId();
        switch (id) {
            case R.id.rl_env_switch:
                // On each click the app name is registered with EnvSwitcher before its settings
                // screen is opened.
                EnvSwitcher.register(AccountConfig.appName, "scan");
                EnvSwitcher.openEnvSettings();
                break;
            case R.id.rl_web_debug:
                startActivity(new Intent(this, DebugWebActivity.class));
                break;
            case R.id.rl_remote_data:
                startActivity(new Intent(this, DataShowActivity.class));
                break;
            case R.id.rl_use_aes:
                // Flips the flag, then reads it back for the label, so the text shows the stored
                // state after the change.
                ResponseEncryptConfig.setEncryptEnabled(!ResponseEncryptConfig.isEncryptEnabled());
                aesStatusText.setText(ResponseEncryptConfig.isEncryptEnabled() ? "返回数据加密（点击切换）" : "返回数据不加密（点击切换）");
                break;
            case R.id.rl_account_debug:
                DebugAccountActivity.start();
                break;
            case R.id.rl_device_data:
                Intent deviceIntent = new Intent(this, DeviceDataActivity.class);
                // The DEVICE_INFO extra makes DeviceDataActivity build the device identifier list
                // and its title.
                deviceIntent.putExtra(DeviceDataActivity.SHOW_TYPE, DeviceDataActivity.DEVICE_INFO);
                startActivity(deviceIntent);
                break;
            case R.id.rl_app_info:
                Intent appIntent = new Intent(this, DeviceDataActivity.class);
                // APP_INFO selects the app configuration list instead.
                appIntent.putExtra(DeviceDataActivity.SHOW_TYPE, DeviceDataActivity.APP_INFO);
                startActivity(appIntent);
                break;

        }
    }

}
