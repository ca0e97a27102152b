/*
 * Holds app-wide account and SDK settings as static values, most read from string resources
 * through AppRuntime's context when the class first loads. The three getters choose between online
 * and test resource values for the user-center keys by asking EnvSwitcher whether the environment
 * registered under projectEnvName is online. Because the static fields call
 * AppRuntime.getContext() during class loading, the application should be stored in AppRuntime
 * before this class is first touched; otherwise the lookups run on the bare Application that
 * getApplication creates.
 */
package com.book.keep.launch.os;

import com.book.keep.R;
import com.galdetix.env.EnvSwitcher;

public class AccountConfig {

    public static final boolean enabledFlag = true;

    public static final boolean logEnabled = false;

    public static final boolean defaultFlag = false;

    /**
     * 空文本
     */
    public static final String emptyText = "";

    /**
     * Resolved once at class load and never refreshed, unlike the getters below.
     */
    public static final String accountMid = AppRuntime.getContext().getString(R.string.account_mid);
    public static final String appPackageName = "com.book.keep";

    /**
     * 渠道包风味，日志前缀 {@link com.smart.scan.library.util.DataLog}
     */
    public static final String flavor = "default";

    public static final String appName = AppRuntime.getContext().getString(R.string.app_name);
    public static final String wxAppId = AppRuntime.getContext().getString(R.string.wx_app_id);

    /**
     * 友盟 key
     */
    public static final String umengKey = AppRuntime.getContext().getString(R.string.umeng_key);
    public static final String umengMessageSecret = AppRuntime.getContext().getString(R.string.umeng_message_secret);

    /**
     * 升级 App Key
     */
    public static final String upgradeAppKey = AppRuntime.getContext().getString(R.string.upgrade_app_key);

    /**
     * 项目名称
     * {@link EnvSwitcher}
     */
    public static final String projectEnvName = "usercenterSDK";

    /**
     * 用户中心SDK的名称
     * {@link EnvSwitcher}
     */
    public static final String userCenterSdkName = "用户中心SDK";

    /**
     * 用户中心SDK的AppKey
     * {@link EnvSwitcher}
     */
    public static final String sdkAppKey = "YOUR_USER_CENTER_APP_KEY";

    /**
     * 用户中心，登录|注册加密秘钥，按环境取线上或测试值
     */
    public static String getUcKey() {
        // The environment is checked on every call rather than cached, so switching the project
        // environment changes the key returned by the next call.
        return EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv(projectEnvName))
                ? AppRuntime.getContext().getString(R.string.account_uc_key)
                : AppRuntime.getContext().getString(R.string.account_uc_key_test);
    }

    /**
     * 用户中心，登录|注册AES加密用到的秘钥，按环境取线上或测试值
     */
    public static String getUcAes() {
        return EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv(projectEnvName))
                ? AppRuntime.getContext().getString(R.string.account_uc_aes)
                : AppRuntime.getContext().getString(R.string.account_uc_aes_test);
    }

    /**
     * 用户中心，登录|注册AES加密用到的向量，按环境取线上或测试值
     */
    public static String getUcAesIv() {
        return EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv(projectEnvName))
                ? AppRuntime.getContext().getString(R.string.account_uc_aes_iv)
                : AppRuntime.getContext().getString(R.string.account_uc_aes_iv_test);
    }
}
