// Stand-in for the Meizu push SDK's system helpers (com.meizu.cloud.pushsdk.util.MzSystemUtils).
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Environment;

public class MzSystemUtils {
    /** The shared documents directory of the device's storage. */
    public static String getDocumentsPath(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    }
}
