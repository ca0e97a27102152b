/*
 * Stores the automatic bookkeeping switches as booleans through SpStore, with one getter and one
 * setter per key. The overall switch and the service-status switch default to false. Each of the
 * five per-app switches defaults to true, so an app stays enabled until it is explicitly turned
 * off. setPackageAutoKeep maps a package name to the matching per-app setter.
 */
package com.book.keep.auto.util

import com.book.keep.auto.abs.TargetApps
import com.smart.scan.library.util.SpStore
import kotlin.jvm.JvmStatic

object AutoKeepPrefs {
    /**
     * Every getter and setter uses this same group name, so they only see each other's values
     * through it.
     */
    const val PREFS_NAME = "autoDataTab"
    const val NOTIFY_SERVICE_STATUS_KEY = "key_notify_auto_service_status"
    const val ZFB_AUTO_KEEP_KEY = "key_zfb_auto_keep"
    const val WX_AUTO_KEEP_KEY = "key_wx_auto_keep"
    const val TB_AUTO_KEEP_KEY = "key_tb_auto_keep"
    const val JD_AUTO_KEEP_KEY = "key_jd_auto_keep"
    const val PDD_AUTO_KEEP_KEY = "key_pdd_auto_keep"
    const val TOTAL_AUTO_KEEP_KEY = "key_total_auto_keep"


    @JvmStatic
    fun isNotifyServiceStatus(): Boolean {
        // Read by AutoKeepService.start; while this is false, start stops the service instead of
        // starting it.
        return SpStore.getBoolean(PREFS_NAME, NOTIFY_SERVICE_STATUS_KEY, false)
    }


    @JvmStatic
    fun isTotalAutoKeep(): Boolean {
        // Read first by isAutoKeepAvailable, where false skips both permission checks.
        return SpStore.getBoolean(PREFS_NAME, TOTAL_AUTO_KEEP_KEY, false)
    }


    @JvmStatic
    fun isZfbAutoKeep(): Boolean {
        return SpStore.getBoolean(PREFS_NAME, ZFB_AUTO_KEEP_KEY, true)
    }


    @JvmStatic
    fun isWxAutoKeep(): Boolean {
        return SpStore.getBoolean(PREFS_NAME, WX_AUTO_KEEP_KEY, true)
    }


    @JvmStatic
    fun isTbAutoKeep(): Boolean {
        return SpStore.getBoolean(PREFS_NAME, TB_AUTO_KEEP_KEY, true)
    }


    @JvmStatic
    fun isJdAutoKeep(): Boolean {
        return SpStore.getBoolean(PREFS_NAME, JD_AUTO_KEEP_KEY, true)
    }

    @JvmStatic
    fun isPddAutoKeep(): Boolean {
        return SpStore.getBoolean(PREFS_NAME, PDD_AUTO_KEEP_KEY, true)
    }


    @JvmStatic
    fun setNotifyServiceStatus(isOpen: Boolean) {
        SpStore.putBoolean(PREFS_NAME, NOTIFY_SERVICE_STATUS_KEY, isOpen)
    }


    @JvmStatic
    fun setZfbAutoKeep(isOpen: Boolean) {
        SpStore.putBoolean(PREFS_NAME, ZFB_AUTO_KEEP_KEY, isOpen)
    }


    @JvmStatic
    fun setWxAutoKeep(isOpen: Boolean) {
        SpStore.putBoolean(PREFS_NAME, WX_AUTO_KEEP_KEY, isOpen)
    }


    @JvmStatic
    fun setTbAutoKeep(isOpen: Boolean) {
        SpStore.putBoolean(PREFS_NAME, TB_AUTO_KEEP_KEY, isOpen)
    }


    @JvmStatic
    fun setJdAutoKeep(isOpen: Boolean) {
        SpStore.putBoolean(PREFS_NAME, JD_AUTO_KEEP_KEY, isOpen)
    }

    @JvmStatic
    fun setPddAutoKeep(isOpen: Boolean) {
        SpStore.putBoolean(PREFS_NAME, PDD_AUTO_KEEP_KEY, isOpen)
    }


    @JvmStatic
    fun setTotalAutoKeep(isOpen: Boolean) {
        SpStore.putBoolean(PREFS_NAME, TOTAL_AUTO_KEEP_KEY, isOpen)
    }


    @JvmStatic
    fun setPackageAutoKeep(packageName: String, position: Int) {
        if (packageName == TargetApps.alipayPackage) {
            // 支付宝自动记账
            setZfbAutoKeep(position == 1)
        } else if (packageName == TargetApps.wechatPackage) {
            // 微信自动记账
            setWxAutoKeep(position == 1)
        } else if (packageName == TargetApps.pinduoduoPackage) {
            // 拼多多自动记账
            setPddAutoKeep(position == 1)
        } else if (packageName == TargetApps.taobaoPackage) {
            // 淘宝自动记账
            setTbAutoKeep(position == 1)
        } else if (packageName == TargetApps.jdPackage) {
            // 京东自动记账
            setJdAutoKeep(position == 1)
        } else if (packageName == TargetApps.jdFinancePackage) {
            // 京东金融不设置
        }
    }
}
