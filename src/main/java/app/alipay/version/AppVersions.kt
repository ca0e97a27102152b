/*
 * Keeps the installed version codes of five target apps in one shared instance. refreshAppVersions
 * reads all five through getAppVersion into the object returned by getInstance, and
 * updateVersionByPackage rereads only the app named by its package. A missing app, or a lookup
 * without a context, is stored as 0, so a 0 field means the app is not installed or has not been
 * read yet.
 */
package app.alipay.version

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.book.keep.auto.abs.TargetApps
import com.smart.scan.library.log.AppLogger

class AppVersions {
    companion object {

        /**
         * Created once when the companion is initialised, and getInstance always returns this same
         * object, so every reader sees the values that the refresh methods write.
         */
        private val instance = AppVersions()

        @JvmStatic
        fun getInstance(): AppVersions {
            return instance
        }

        /**
         * 获取指定包名应用的版本号
         * @param context 应用上下文
         * @param packageName 目标应用包名
         * @return 应用版本号，0表示应用未安装
         */
        @JvmStatic
        fun getAppVersion(context: Context?, packageName: String): Int {
            // Stays 0 unless every step below succeeds: a null context, a null package manager or
            // a null package info each leave the result at 0.
            var versionCode = 0
            try {
                if (context != null) {
                    val packageManager = context.getPackageManager()
                    if (packageManager != null) {
                        // For a package that is not installed this throws NameNotFoundException,
                        // which is caught below so the call returns 0. Other exceptions are not
                        // caught.
                        val packageInfo = packageManager.getPackageInfo(packageName, 0)
                        if (packageInfo != null) {
                            versionCode = packageInfo.versionCode
                            AppLogger.debug(
                                "AutoKeepService",
                                packageName + " getAppVersion " + packageInfo.versionCode + "  " + packageInfo.versionName
                            )
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // 应用未安装
            }
            return versionCode
        }

        /**
         * 刷新各目标应用的版本信息
         * @param context 应用上下文
         */
        @JvmStatic
        @SuppressLint("QueryPermissionsNeeded")
        fun refreshAppVersions(context: Context?) {
            // Every field is overwritten on each call, so an app uninstalled since the last
            // refresh drops back to 0.
            val versions = getInstance()

            // 更新各个应用的版本信息
            versions.wechatVersion = getAppVersion(context, TargetApps.wechatPackage)
            versions.alipayVersion = getAppVersion(context, TargetApps.alipayPackage)
            versions.taobaoVersion = getAppVersion(context, TargetApps.taobaoPackage)
            versions.jdVersion = getAppVersion(context, TargetApps.jdPackage)
            versions.pinduoduoVersion = getAppVersion(context, TargetApps.pinduoduoPackage)
        }
    }

    // 各目标应用的版本号
    var wechatVersion = 0
    var alipayVersion = 0
    var taobaoVersion = 0
    var jdVersion = 0
    var pinduoduoVersion = 0

    /**
     * Refreshes only the app whose package equals one of the five target packages. A null or
     * unmatched name, or a null context, leaves every field unchanged. The value is written to the
     * getInstance singleton, not to the receiver.
     */
    fun updateVersionByPackage(packageName: String?, context: Context?) {
        if (packageName != null) {
            if (packageName == TargetApps.wechatPackage) {
                if (context != null) {
                    getInstance().wechatVersion =
                        getAppVersion(context, TargetApps.wechatPackage)
                }
            } else if (packageName == TargetApps.taobaoPackage) {
                if (context != null) {
                    getInstance().taobaoVersion =
                        getAppVersion(context, TargetApps.taobaoPackage)
                }
            } else if (packageName == TargetApps.jdPackage) {
                if (context != null) {
                    getInstance().jdVersion = getAppVersion(context, TargetApps.jdPackage)
                }
            } else if (packageName == TargetApps.pinduoduoPackage) {
                if (context != null) {
                    getInstance().pinduoduoVersion =
                        getAppVersion(context, TargetApps.pinduoduoPackage)
                }
            } else if (packageName == TargetApps.alipayPackage) {
                if (context != null) {
                    getInstance().alipayVersion =
                        getAppVersion(context, TargetApps.alipayPackage)
                }
            }
        }
    }
}
