/*
 * Hosts a web page inside a BridgeWebFragment. launch packs the url, an optional WebConfig and
 * animation ids into an Intent. onCreate reads them back, applies the status bar and keyboard
 * settings from the config, then attaches the fragment synchronously. Back presses and results for
 * request code 444 go on to that fragment, and onDestroy releases the BridgeSessionManager
 * singleton.
 */
package com.book.keep.jsbridge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.book.keep.R;
import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.util.AppUtil;
import com.smart.scan.library.util.WebUtils;

public class BridgeWebActivity extends ImmersiveActivity {
    private static final String TAG = "BridgeWebActivity";
    public static final String EXTRA_URL = "param_url";
    public static final String EXTRA_WEB_CONFIG = "param_web_config";

    public static final String EXTRA_ENTER_ANIM_ID = "param_enter_anim_id";
    public static final String EXTRA_EXIT_ANIM_ID = "param_exit_anim_id";

    private int enterAnimId, exitAnimId;

    private BridgeWebFragment webFragment;

    private WebConfig webConfig;

    /**
     * Starts from fade in and fade out and replaces each only when its extra is 0 or more. The -1
     * that launch gets from start therefore keeps the fade; for example, enter -1 with a real exit
     * id gives fade in plus that exit.
     */
    private void applyAnimations(Intent intent) {
        //开发者可以设置打开这个页面时的动画
        enterAnimId = R.anim.fade_in;
        exitAnimId = R.anim.fade_out;
        if (intent != null) {
            int enterAnim = intent.getIntExtra(BridgeWebActivity.EXTRA_ENTER_ANIM_ID, -1);
            if (enterAnim >= 0) {
                enterAnimId = enterAnim;
            }
            int exitAnim = intent.getIntExtra(BridgeWebActivity.EXTRA_EXIT_ANIM_ID, -1);
            if (exitAnim >= 0) {
                exitAnimId = exitAnim;
            }
        }

        overridePendingTransition(enterAnimId, exitAnimId);
    }

    @Override
    protected int getStatusBarColor() {
        // A null webConfig or a color string that won't parse throws inside the try, so the
        // parent's color is used instead.
        try {
            return Color.parseColor(webConfig.statusBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getStatusBarColor();
    }

    public static void startWithUrl(String url) {
        // The WebConfig is built from the parameters that WebUtils.parseParams pulls out of the
        // url itself.
        WebConfig webConfig = new WebConfig(WebUtils.parseParams(url));
        start(url, webConfig);
    }

    public static void start(String url, WebConfig config) {
        launch(url, config, -1, -1);
    }


    /**
     * Starts from the app-wide context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required. A null config is not put at all, so the extra is absent.
     */
    public static void launch(String url, WebConfig config, int enterAnimId, int exitAnimId) {
        Intent intent = new Intent();
        intent.setClass(AppRuntime.getContext(), BridgeWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (config != null){
            intent.putExtra(EXTRA_WEB_CONFIG, config);
        }
        intent.putExtra(EXTRA_ENTER_ANIM_ID, enterAnimId);
        intent.putExtra(EXTRA_EXIT_ANIM_ID, exitAnimId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppRuntime.getContext().startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the same pair of animations on close as on open.
        overridePendingTransition(enterAnimId, exitAnimId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for 444 reach the fragment only while it is attached; all other codes are
        // ignored.
        switch (requestCode) {
            //参考{@link BridgeWebFragment#onLayoutActivityResult}
            case 444: {
                if (webFragment != null && webFragment.isAdded()) {
                    webFragment.onLayoutActivityResult(resultCode, data);
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragment tagged BACK_FROM_SYSTEM, so the activity does not close here
        // while the fragment exists.
        if (webFragment != null) {
            //手机的返回键
            webFragment.goBack(BridgeConstant.BACK_FROM_SYSTEM);
        } else {
            //直接退出
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no Intent, url stays empty and webConfig stays null; getStatusBarColor and
        // adjustResizeIfNeeded both handle a null config.
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            webConfig = intent.getParcelableExtra(EXTRA_WEB_CONFIG);
        }

        // The status bar flag and the soft input mode are set before super.onCreate, so they are
        // already in place when the parent's creation runs.
        applyDefaultStatusBar = !WebConfig.isImmersiveStatusBar(webConfig);
        AppLogger.d(TAG, "onCreate: " + url + ", " + webConfig);
        adjustResizeIfNeeded();
        super.onCreate(savedInstanceState);

        if (WebConfig.isImmersiveStatusBar(webConfig)) {
            initImmersive();//调用父类，适配全面屏
            //根据配置设置状态栏字体颜色
            AppUtil.setLightStatusBar(this, !WebConfig.isStatusBarFontDark(webConfig));
        }

        // The layout must exist before the transaction, because the fragment goes into
        // fl_web_container.
        setContentView(R.layout.activity_common_web);

        applyAnimations(intent);

        // Create a new Fragment to be placed in the activity layout
        webFragment = BridgeWebFragment.newInstance(url, webConfig);

        //同步提交事务，确保Fragment立即可用
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_web_container, webFragment).commitNowAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared session state when this page is destroyed.
        BridgeSessionManager.getInstance().release();
    }

    private void adjustResizeIfNeeded() {
        try {
            // Resizes the window for the keyboard only when the config extra adjustResize is the
            // string 1; TextUtils.equals returns false for a missing extra.
            if (webConfig != null && TextUtils.equals("1", webConfig.getExtra("adjustResize"))) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
