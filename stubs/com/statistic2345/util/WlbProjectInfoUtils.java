// Stand-in for the 2345 statistics SDK's WlbProjectInfoUtils, a host analytics service no registry
// serves: the project name is the manifest's WLB_PROJECT_NAME meta-data.
package com.statistic2345.util;

import android.content.Context;
import android.os.Bundle;

public class WlbProjectInfoUtils {

    public static String getProjectName(Context context, String defValue) {
        Bundle metaData = context.getApplicationInfo().metaData;
        Object name = metaData == null ? null : metaData.get("WLB_PROJECT_NAME");
        return name == null ? defValue : String.valueOf(name);
    }
}
