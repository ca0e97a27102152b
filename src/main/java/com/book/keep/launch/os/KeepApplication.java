/*
 * Application entry point for every process. attachBaseContext installs MultiDex, registers this
 * instance with AppRuntime and ApplicationHolder, and fills AppGlobal and SdkConfig with fixed app
 * values. onCreate runs the full startup only in the main process and nothing in the others.
 * Main-process startup requires a successful native library load; it then sets up crash handling,
 * HTTP, SpStore, permissions, the async env load, consent-gated SDKs, routing and the bill store,
 * in that order.
 */
package com.book.keep.launch.os;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import app.hook.HookSoLoader;
import com.book.keep.account.AccountHelper;
import com.book.keep.arouter.ARouterUtils;
import com.book.keep.dao.BillManager;
import com.book.keep.launch.os.crash.CrashInterceptor;
import com.smart.scan.library.http.ApiClientFactory;
import com.smart.scan.library.phone.PhoneInfo;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.ApplicationHolder;
import com.smart.scan.library.util.DataLog;

import java.lang.reflect.Method;

import sdk.SdkConfig;

/**
 * 应用程序入口: 主进程与其他进程
 */
public class KeepApplication extends Application {

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed right after super.attachBaseContext and before other app classes are touched,
        // so classes from secondary dex files can load.
        MultiDex.install(context);
        AppRuntime.setApplication(this);

        ApplicationHolder.setApp(this);

        // initSdk sets the channel that AppInitializer later passes to its SDKs.
        initSdk();
        configureStatistics();

    }


    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * 区别主进程与非主进程
         */
        if (PhoneInfo.isMainProcess()){
            initMainProcess();
        }else{
            onOtherProcess();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    private void initHttp(){
        ApiClientFactory.setDebugMode(false);
    }


    private void configureStatistics() {
        SdkConfig.appName = AccountConfig.appName;
        SdkConfig.logEnabled = false;
    }

    private void initSdk() {
        AppGlobal.init(this);
        AppGlobal.setPackageName("com.book.keep");
        AppGlobal.setVersionName("1.0.0");
        AppGlobal.setNetworkTimeout(10000);
        AppGlobal.setModuleName("keep");
        AppGlobal.setAppName(AccountConfig.appName);
        AppGlobal.setChannel("gf_default");
        // The uid is read from AccountHelper each time it is requested, not when the provider is
        // registered.
        AppGlobal.setDeviceUidProvider(() -> getDeviceUid());
    }

    private static String getDeviceUid() {
        return AccountHelper.getString("deviceUid");
    }

    /**
     * 主进程初始化化操作
     */
    private void initMainProcess(){
        HookSoLoader.initHook();
        // If the native library fails to load, every later main-process step is skipped, including
        // crash handling and SpStore setup.
        if (!HookSoLoader.loadSoLibrary())
            return;

        CrashInterceptor.installHandler();
        disableClipboardUi();

        initHttp();

        AppInitializer.initAppConfig(this);

        AppInitializer.initPermission(this);

        AppInitializer.placeholder();

        // Started before the consent-gated SDK work, so initEnv runs in parallel with it;
        // ensureLoaded then blocks until initEnv finishes, before ARouter and BillManager are set
        // up.
        DaemonFixer.startAsyncLaunch();

        AppInitializer.preInitUmeng();

        AppInitializer.initIfAgreed(this);
        DaemonFixer.ensureLoaded();

        ARouterUtils.init(this);
        BillManager.getInstance().init(this);

        DataLog.init(false, AccountConfig.flavor);

        VisibleObserver.register();
    }

    /**
     * 其他进程
     */
    private void onOtherProcess() {

    }


    /**
     * Reflectively calls getInstance on that class with this context when the class exists; where
     * it does not, the exception is swallowed.
     */
    private void disableClipboardUi(){
        try {
            final Class<?> clipboardUiClass = Class.forName("android.sec.clipboard.ClipboardUIManager");
            final Method method = clipboardUiClass.getDeclaredMethod("getInstance", Context.class);
            method.invoke(null, this);
        }catch (Exception e) {
            // ignore
        }
    }

}
