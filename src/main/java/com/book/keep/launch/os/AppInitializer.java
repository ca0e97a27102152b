/*
 * Static SDK setup steps used during main-process startup. initIfAgreed gates the analytics,
 * account, upgrade, push and callback setup on stored privacy consent and returns early without
 * it. preInitUmeng, initPermission, initEnv and initAppConfig do not check consent. setupCallbacks
 * wires KeepFacade to app screens, account state and bill storage, so facade events route back
 * into this app; a found bill goes to the server when the network is up and into BillManager
 * otherwise.
 */
package com.book.keep.launch.os;

import ledger.CategoryCache;

import bill2.BillConverter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.KeepFacade;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.AccountManager;
import com.book.keep.activity.VideoActivity;
import com.book.keep.arouter.ArConstant;
import com.book.keep.auto.DataProvider;
import com.book.keep.auto.PageChangeListener;
import com.book.keep.auto.bean.KeepInfo;
import com.book.keep.auto.cate.CateEntity;
import com.book.keep.bean.AutoSwitch;
import com.book.keep.dao.BillBean;
import com.book.keep.dao.BillManager;
import com.book.keep.home.api.BillRemoteApi;
import com.book.keep.jsbridge.BridgeWebActivity;
import com.book.keep.jsbridge.WebConfig;
import com.book.keep.launch.privacy.PrivacyAgreementStore;
import com.book.keep.push.PushManager;
import com.book.keep.upgrade.UpgradeSdkHelper;
import com.book.keep.vip.VipActivity;
import com.galdetix.env.EnvSwitcher;
import com.galdetix.epermission.EPermission;
import com.galdetix.epermission.runtime.PermissionLog;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.thread.ThreadHelper;
import com.smart.scan.library.util.AbiUtils;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.NetworkUtil;
import com.smart.scan.library.util.SpStore;
import com.statistic2345.WlbConfigure;
import com.statistic2345.WlbStatistic;
import com.statistic2345.internal.bean.BeanPrivacy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * App初始化管理，主要是第三方SDK
 */
public class AppInitializer {

    /**
     * 友盟统计
     */
    public static void initUmeng(Context context) {
        // This is the full init, after preInitUmeng has already run with the same key and channel.
        // It uses the AppGlobal channel set in attachBaseContext and the key and message secret
        // from AccountConfig.
        UMConfigure.init(context,
                AccountConfig.umengKey, AppGlobal.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, AccountConfig.umengMessageSecret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        UMConfigure.setLogEnabled(false);
    }


    /**
     * Called last in initIfAgreed, so KeepFacade callbacks exist only after consent and after the
     * account manager is set up.
     */
    private static void setupCallbacks(Application application) {
        KeepFacade.initAlipay(application);
        // Each bill KeepFacade finds is converted and stored through saveBill.
        KeepFacade.setFindCallBack(keepInfo -> saveBill(keepInfo));
        // Page requests from KeepFacade: login runs the default account login, the manual opens a
        // titled web page, video opens VideoActivity with the given path (which may be null), and
        // VIP opens VipActivity with status-bar dark font turned off.
        KeepFacade.registerPageChangeListener(new PageChangeListener() {
            @Override
            public void toLoginPage() {
                AccountManager.getInstance().loginDefault();
            }

            @Override
            public void toUserManual() {
                WebConfig config = WebConfig.create().setTitle("使用教程").setShowTitleBar(true);
                BridgeWebActivity.start(ArConstant.buildWebUrl(ArConstant.WebUrl.USER_GUIDE), config);
            }

            @Override
            public void toVideo(@Nullable String videoPath) {
                VideoActivity.launch(videoPath);
            }

            @Override
            public void toVipPage() {
                String url = ArConstant.buildWebUrl(ArConstant.WebUrl.VIP);
                VipActivity.start(url, WebConfig.create().setStatusBarFontDark(false));
            }
        });


        // Answers are read live from AccountHelper and CategoryCache on each call, not captured at
        // registration.
        KeepFacade.registerDataProvider(new DataProvider() {
            @Override
            public boolean checkVip() {
                return AccountHelper.isVip();
            }

            @Override
            public boolean checkLogin() {
                return AccountHelper.isLogin();
            }

            @NonNull
            @Override
            public List<ArrayList<CateEntity>> getCateList() {
                return CategoryCache.INSTANCE.getAllCates();
            }

            @Override
            public void onUseChangeAutoSwitch(@NonNull String autoPackage, boolean autoSwitch) {
                // Ignored when logged out, so no switch change is sent without an account.
                if (!AccountHelper.isLogin())
                    return;
                AutoSwitch bean = new AutoSwitch();
                // The literal name "main" marks the master switch: main is set and autoPackage is
                // left unset, while any other name is sent as autoPackage. The boolean becomes 1
                // or 0, e.g. turning a package off sends autoSwitch = 0.
                if (TextUtils.equals(autoPackage, "main")) {
                    bean.main = true;
                    bean.autoSwitch = autoSwitch ? 1 : 0;
                } else {
                    bean.autoPackage = autoPackage;
                    bean.autoSwitch = autoSwitch ? 1 : 0;
                }
                BillRemoteApi.setAutoSwitch(bean);

            }
        });
    }

    public static void initEnv() {
        // Runs on DaemonFixer's background thread; initMainProcess waits for it through
        // DaemonFixer.ensureLoaded before routing and bill-store setup.
        EnvSwitcher.init(AppRuntime.getContext());
    }

    public static void initAppConfig(Application context){
        // Called early in initMainProcess, before the consent check and before FlashActivity reads
        // its guide flag from SpStore.
        SpStore.init(context);
    }


    /**
     * 同意隐私后的初始化
     */
    public static void initIfAgreed(Application application){
        // Without stored consent, this returns before any SDK below starts.
        if(!PrivacyAgreementStore.isPrivacyAccepted()){
            return;
        }

        initStatistics(application);
        initUmeng(application);
        AccountManager.getInstance().ensureInit();
        UpgradeSdkHelper.getInstance().init(application);
        PushManager.init(application);

        reportArchStatistic();

        setupCallbacks(application);
    }

    /**
     * 授权初始化
     */
    public static void initPermission(Application context){
        // A null application is ignored; otherwise debug logging and permission statistics are
        // switched off before EPermission.init.
        if (context == null) return;
        EPermission.setDebug(false);
        EPermission.setStatistic(false);
        PermissionLog.setDebug(false);
        EPermission.init(context);
    }

    /**
     * No-op; initMainProcess calls it between permission setup and the async launch.
     */
    public static void placeholder() {
    }


    /**
     * 初始化统计SDK
     */
    public static void initStatistics(Application application){
        /**
         * 当前包是否测试包
         */
        WlbConfigure.setDebugEnable(false);

        /**
         * 是否授权策略
         */
        WlbConfigure.submitPolicyGrantResult(true);

        /**
         * 主渠道
         */
        WlbConfigure.setMainChannel(AppGlobal.getChannel());

        /**
         * 是否监控后台活动进程
         */
        WlbConfigure.setProcessMonitorEnable(true);

        /**
         * 是否统计第三方进程
         */
        WlbConfigure.setThirdAppsTrafficDataEnable(false);

        /**
         * 是否监测虚拟应用
         */
        WlbConfigure.setCheckVirtualApkEnable(false);

        /**
         * 是否监控应用信息合法性
         */
        WlbConfigure.setCheatInstallApkDataEnable(false);

        /**
         * 统计间隔（2小时）
         */
        WlbConfigure.setAppArriveIntervalHours(2);

        /**
         * SDK 隐私政策处理
         */
        WlbConfigure.setPrivacyConfig(
                BeanPrivacy.newBuilder().setUserFromUpdateShow(true).setForceShow(false).build());

        /**
         * 黑名单设置
         */
        WlbConfigure.setActivityBlackList(new HashSet<>());

        /**
         * 创建Uid前检测权限状态
         */
        WlbConfigure.setCheckPermissionBeforeCreateUid(false);


        /**
         * 初始化SDK
         */
        WlbStatistic.init(application);

        // Every WlbConfigure setting is applied before WlbStatistic.init on the calling thread.
        // Only StatisticLogger.init is handed to ThreadHelper, so it can finish after this method
        // returns.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                StatisticLogger.init();
            }
        });

    }



    /**
     * 保存账单数据
     */
    private static void saveBill(KeepInfo keepInfo) {
        // Converted once and stored in exactly one place: uploaded when NetworkUtil reports a
        // connection, or else inserted into BillManager. For example, when offline the bill is
        // inserted locally and not uploaded here.
        BillBean bean = BillConverter.fromKeepInfo(keepInfo);
        if (NetworkUtil.isNetworkConnected(AppRuntime.getContext())) {
            //上传到服务器
            BillRemoteApi.uploadPendingBill(bean);
        } else {
            BillManager.getInstance().insertBill(bean);
        }
    }


    public static void preInitUmeng(){
        // Pre-init with only the key and channel; it runs in initMainProcess before the consent
        // check, and the full initUmeng follows only after consent.
        UMConfigure.preInit(AppRuntime.getContext(), AccountConfig.umengKey, AppGlobal.getChannel());
    }

    /**
     * 上报arch信息
     */
    public static void reportArchStatistic() {
        // Sends one "open" event in the "arch" category, with value "64" when AbiUtils.is64Bit is
        // true and "32" otherwise.
        StatisticLogger.log(new StatisticEvent.Builder()
                .setAction("open")
                .setCategory("arch")
                .setValue(AbiUtils.is64Bit() ? "64" : "32")
                .build());
    }
}
