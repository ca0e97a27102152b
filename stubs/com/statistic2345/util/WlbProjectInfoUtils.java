// Stand-in for the 2345 statistics SDK's WlbProjectInfoUtils, a host analytics service no registry
// serves: the project name is the manifest's WLB_PROJECT_NAME meta-data.
package com.statistic2345.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class WlbProjectInfoUtils {

    public static String getProjectName(Context context, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("WLB_PROJECT_NAME") != null) {
                return String.valueOf(info.metaData.get("WLB_PROJECT_NAME"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
