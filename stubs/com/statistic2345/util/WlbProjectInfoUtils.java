// Stand-in for the 2345 statistics SDK (com.statistic2345): the project name, read from the
// manifest's WLB_PROJECT_NAME meta-data.
package com.statistic2345.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class WlbProjectInfoUtils {

    public static String getProjectName(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData != null ? info.metaData.getString("WLB_PROJECT_NAME") : null;
            return name != null ? name : defaultValue;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
