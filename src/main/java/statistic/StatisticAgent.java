package statistic;

import android.app.Application;

import util.PermissionManager;

/**
 * The push SDK's statistics: keeps the SDK version its events are tagged with.
 */
public class StatisticAgent {

    private static String sdkVersion = "";
    private static int sdkVersionCode;

    public static void init(Application application, String versionName, int versionCode) {
        sdkVersion = versionName;
        sdkVersionCode = versionCode;
        PermissionManager.debug("StatisticAgent init " + application.getPackageName() + " sdk " + versionName + "(" + versionCode + ")");
    }

    static String sdkTag() {
        return sdkVersion + "(" + sdkVersionCode + ")";
    }
}
