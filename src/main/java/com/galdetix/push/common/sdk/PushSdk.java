/*
 * Process-wide entry point that holds the SDK's shared state: the application, the
 * PushClientProxy, the message listener, passId and the per-channel enabled flags. The factory,
 * the submitter and the state helpers all read this state through getInstance(). init() must run
 * first, because it stores the application the other classes read back. It then initialises the
 * proxy, registers the connectivity receiver, starts the report timer only in the main process and
 * schedules the daily async task.
 */
package com.galdetix.push.common.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Process;
import android.text.TextUtils;

import com.galdetix.push.common.interfaces.IPushClient;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.galdetix.push.common.receiver.MNetChangeReceiver;

import statistic.StatisticAgent;
import util.AppInfoHelper;
import util.PermissionManager;

import java.util.List;

/**
 * @description 推送sdk对外提供的接口
 */
public class PushSdk {

    /**
     * Volatile so that the double-checked locking in getInstance() publishes a fully constructed
     * object to other threads.
     */
    private static volatile PushSdk instance;
    /**
     * The total window of the resubmit timer is 60,000 ms. With the 15,000 ms interval below, that
     * gives about four checks before onFinish.
     */
    private static final long SUBMIT_TIMEOUT_MS = 1 * 60 * 1000;
    private static final long SUBMIT_INTERVAL_MS = 15 * 1000;

    /**
     * Created lazily by getPushClientProxy(). Read it through that method so that a null value is
     * never seen.
     */
    private PushClientProxy pushClientProxy = null;

    private boolean debug = false;
    private boolean initialized = false;
    /**
     * Both flags start true. PushClientFactory sets a flag to false when its channel cannot be
     * created, and a false flag makes isRegisterIdAllExist count that channel as present.
     */
    private boolean jPushEnabled = true;
    private boolean getuiEnabled = true;

    private Application application;
    private IPushMessageListener pushMessageListener;

    /**
     * Sent as the passId field of each report. It stays null until setPassId is called, and
     * JSONObject.put with a null value leaves the field out.
     */
    private String passId;

    public static PushSdk getInstance() {
        if (instance == null) {
            synchronized (PushSdk.class) {
                if (instance == null) {
                    instance = new PushSdk();
                }
            }
        }
        return instance;
    }

    /**
     * @description 获取当前进程名
     */
    private String getCurrentProcessName(Context applicationContext) {
        // Looks for the RunningAppProcessInfo whose pid equals this process's pid. A missing
        // context, service, list or match, or any exception, gives null, and null then fails the
        // main-process check.
        if (applicationContext == null) {
            return null;
        }
        try {
            ActivityManager applicationManager = (ActivityManager) applicationContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (applicationManager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = applicationManager
                    .getRunningAppProcesses();
            if (runningAppProcessInfos == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessInfos) {
                if (appProcessInfo == null) {
                    continue;
                }
                if (appProcessInfo.pid == Process.myPid() && appProcessInfo.processName != null) {
                    return appProcessInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @description 注册网络变化广播监听器
     */
    private void registerNetChangeReceiver() {
        // Throwable is caught so that a registration failure cannot abort init(). Each call
        // creates and registers a new receiver object.
        try {
            if (application != null) {
                //添加网络变化监听
                MNetChangeReceiver mNetChangeReceiver = new MNetChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                application.registerReceiver(mNetChangeReceiver, filter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 仅在主进程中启动上报定时器
     */
    private void startSubmitIfMainProcess(final Application application) {
        // The main process is the one whose name equals the package name. For example,
        // "com.example.app" runs the timer while "com.example.app:push" does not, and a null
        // process name also fails the check.
        if (application == null) {
            return;
        }
        try {
            String packageName = application.getPackageName();
            String processName = getCurrentProcessName(application);
            PermissionManager.debug("packageName：" + packageName + ",processName：" + processName);
            if (TextUtils.equals(packageName, processName)) {
                startResubmitTimer(application);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 每15s检查一次，uid与注册ID都已获取时提交，最长60s
     */
    private void startResubmitTimer(final Application application) {
        // CountDownTimer delivers its callbacks through a Handler on the calling thread, so the
        // calling thread needs a Looper, normally the main thread.
        if (application == null) {
            return;
        }
        new CountDownTimer(SUBMIT_TIMEOUT_MS, SUBMIT_INTERVAL_MS) {

            @Override
            public void onTick(long millisUntilFinished) {
                PermissionManager.debug("startReSumitTimer onTick statisticSubmit millisUntilFinished:" + millisUntilFinished);
                // 判断是否获取到uid
                String uid = AppInfoHelper.getStoredValue(application, "");
                // The report waits until a stored uid is non-empty and every enabled channel has a
                // registration ID. cancel() then stops further ticks once submit has been called,
                // whether or not the post succeeds.
                if (!TextUtils.isEmpty(uid) && PushStatisticState.isRegisterIdAllExist()) {
                    PermissionManager.debug("PushSDK init PushStatisticSubmit submit");
                    StatisticSubmitter.create().submit(false);
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                cancel();
            }
        }.start();
    }

    /**
     * Order matters. The application is stored before the proxy and the helpers run, because
     * PushStatisticState and StatisticSubmitter read it back through getApplication(). initialized
     * is set only after every step has returned, so any Throwable leaves it false.
     */
    public void init(Application application) {
        if (application == null) {
            return;
        }
        try {
            StatisticAgent.init(application, "4.5.0", 40500);
            this.application = application;
            getPushClientProxy().init(application);

            // 注册网络变化广播监听器
            registerNetChangeReceiver();
            startSubmitIfMainProcess(application);
            // 异步做一些初始化
            AsyncInitializer.startAsyncInit(application);

            initialized = true;

            PermissionManager.debug("init: sdk version is 4.5.0");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Application getApplication() {
        return application;
    }

    public IPushMessageListener getPushMessageListener() {
        return pushMessageListener;
    }

    public String getPassId() {
        return passId;
    }

    /**
     * Returns the same object as getPushClientProxy(), typed as IPushClient.
     */
    public IPushClient getPushClient() {
        return getPushClientProxy();
    }

    /**
     * Creates the proxy on first use. init() and setDebug() both obtain it here, so either one may
     * be the call that creates it.
     */
    public PushClientProxy getPushClientProxy() {
        if (pushClientProxy == null) {
            pushClientProxy = new PushClientProxy();
        }
        return pushClientProxy;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isGetuiEnabled() {
        return getuiEnabled;
    }

    public boolean isJPushEnabled() {
        return jPushEnabled;
    }

    public void setPushMessageListener(IPushMessageListener pushMessageListener) {
        this.pushMessageListener = pushMessageListener;
    }

    /**
     * Stores the application without the rest of init(), so the receiver, the timer and the async
     * task are not started.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    /**
     * Also passes the flag on to the proxy, creating the proxy first if init() has not run.
     */
    public void setDebug(boolean state) {
        this.debug = state;
        getPushClientProxy().setDebug(debug);
    }

    public void setGetuiEnabled(boolean getuiEnabled) {
        this.getuiEnabled = getuiEnabled;
    }

    public void setJPushEnabled(boolean jPushEnabled) {
        this.jPushEnabled = jPushEnabled;
    }

    /**
     * Has the same effect as setPushMessageListener(null).
     */
    public void clearPushMessageListener() {
        this.pushMessageListener = null;
    }

}
