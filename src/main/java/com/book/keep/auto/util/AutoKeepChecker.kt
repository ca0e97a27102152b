/*
 * Answers whether automatic bookkeeping can run and for which target apps, using the switches
 * stored in AutoKeepPrefs. isAutoKeepAvailable combines the overall switch with two permission
 * checks. getEnabledPackages and isPackageEnabled read the five per-app switches.
 */
package com.book.keep.auto.util

import accessibility.overlay.OverlayUtils
import android.app.Activity
import app.config.KeepFacade
import com.book.keep.auto.abs.TargetApps
import kotlin.jvm.JvmStatic

object AutoKeepChecker {
    /**
     * 检查无障碍权限和悬浮窗权限
     */
    @JvmStatic
    fun isAutoKeepAvailable(activity: Activity?): Boolean {
        // The checks short-circuit left to right, so both permission checks run only when the
        // overall switch is on, and that switch defaults to off.
        return AutoKeepPrefs.isTotalAutoKeep() && KeepFacade.checkEnabled(activity) && OverlayUtils.hasOverlayPermission(
            activity
        )
    }

    @JvmStatic
    fun isTotalKeepEnabled(): Boolean {
        return AutoKeepPrefs.isTotalAutoKeep()
    }

    @JvmStatic
    fun getEnabledPackages(): Array<String?> {
        // Slots are fixed from alipay at 0 to pinduoduo at 4. A disabled app keeps its slot with
        // an empty string, so the array always has five entries and none is null. For example,
        // with only WeChat off the result is [alipay, "", taobao, jd, pinduoduo].
        val packages = arrayOfNulls<String>(5)
        packages[0] = TargetApps.alipayPackage
        packages[1] = TargetApps.wechatPackage
        packages[2] = TargetApps.taobaoPackage
        packages[3] = TargetApps.jdPackage
        packages[4] = TargetApps.pinduoduoPackage
        if (!AutoKeepPrefs.isZfbAutoKeep()) {
            packages[0] = ""
        }
        if (!AutoKeepPrefs.isWxAutoKeep()) {
            packages[1] = ""
        }
        if (!AutoKeepPrefs.isTbAutoKeep()) {
            packages[2] = ""
        }
        if (!AutoKeepPrefs.isJdAutoKeep()) {
            packages[3] = ""
        }
        if (!AutoKeepPrefs.isPddAutoKeep()) {
            packages[4] = ""
        }
        return packages
    }

    fun checkPackageName(packageName: CharSequence) {
    }

    fun isPackageEnabled(packageName: String?): Boolean {
        // Only these five apps are recognised; jdFinancePackage, null and any other name return
        // false. Per-app switches default to true, so an app that has never been toggled counts as
        // enabled.
        return if (packageName == TargetApps.alipayPackage) {
            // 记账中，检测是否开启支付宝自动记账
            AutoKeepPrefs.isZfbAutoKeep()
        } else if (packageName == TargetApps.wechatPackage) {
            // 微信自动记账
            AutoKeepPrefs.isWxAutoKeep()
        } else if (packageName == TargetApps.taobaoPackage) {
            // 淘宝自动记账
            AutoKeepPrefs.isTbAutoKeep()
        } else if (packageName == TargetApps.jdPackage) {
            // 京东自动记账
            AutoKeepPrefs.isJdAutoKeep()
        } else if (packageName == TargetApps.pinduoduoPackage) {
            // 拼多多自动记账
            AutoKeepPrefs.isPddAutoKeep()
        } else {
            false
        }
    }
}
