// Stand-in for the 2345 statistics SDK (com.statistic2345): records the settings the app makes
// before WlbStatistic.init. Nothing is collected or sent off this machine.
package com.statistic2345;

import com.statistic2345.internal.bean.BeanPrivacy;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class WlbConfigure {
    static final Map<String, Object> SETTINGS = new LinkedHashMap<>();
    static boolean policyGranted;

    public static void setDebugEnable(boolean enable) {
        SETTINGS.put("debug", enable);
    }

    /**
     * Until the policy is granted, WlbStatistic.init creates no uid.
     */
    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
        SETTINGS.put("policyGranted", granted);
    }

    public static void setMainChannel(String channel) {
        SETTINGS.put("channel", channel);
    }

    public static void setProcessMonitorEnable(boolean enable) {
        SETTINGS.put("processMonitor", enable);
    }

    public static void setThirdAppsTrafficDataEnable(boolean enable) {
        SETTINGS.put("thirdAppsTraffic", enable);
    }

    public static void setCheckVirtualApkEnable(boolean enable) {
        SETTINGS.put("checkVirtualApk", enable);
    }

    public static void setCheatInstallApkDataEnable(boolean enable) {
        SETTINGS.put("cheatInstallApk", enable);
    }

    public static void setAppArriveIntervalHours(int hours) {
        SETTINGS.put("arriveIntervalHours", hours);
    }

    public static void setPrivacyConfig(BeanPrivacy privacy) {
        SETTINGS.put("privacy.forceShow", privacy != null && privacy.forceShow);
        SETTINGS.put("privacy.userFromUpdateShow", privacy != null && privacy.userFromUpdateShow);
    }

    public static void setActivityBlackList(Set<String> activities) {
        SETTINGS.put("activityBlackList", activities);
    }

    public static void setCheckPermissionBeforeCreateUid(boolean check) {
        SETTINGS.put("checkPermissionBeforeCreateUid", check);
    }
}
