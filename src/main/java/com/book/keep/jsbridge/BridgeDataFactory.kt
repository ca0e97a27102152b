/*
 * Builds the three bridge payloads from live app state: user fields from AccountHelper's stored
 * values, device fields from PhoneInfo and Build, and app fields from AppGlobal, AccountConfig and
 * HttpConfig. Each call reads the values again and caches nothing. Every argument is positional,
 * so its order must match the target constructor. @JvmStatic lets Java callers use these as static
 * methods.
 */
package com.book.keep.jsbridge

import android.os.Build
import com.book.keep.account.AccountHelper
import com.book.keep.launch.os.AccountConfig
import com.smart.scan.library.http.HttpConfig
import com.smart.scan.library.phone.PhoneInfo
import com.smart.scan.library.util.AppGlobal
import com.smart.scan.library.util.AppUtil
import kotlin.jvm.JvmStatic

object BridgeDataFactory {

    /**
     * 获取用户信息
     */
    @JvmStatic
    fun createUserInfo(): BUserInfo {
        // When this stored value is null or empty, BUserInfo's init block replaces it with
        // PhoneInfo.getDeviceUid().
        val deviceUid = AccountHelper.getString("deviceUid")

        // Twelve positional arguments in the primary constructor's order; only passid and the VIP
        // status are Ints, and the VIP status falls back to 0.
        return BUserInfo(
            deviceUid,
            AccountHelper.getString("userNo"),
            AccountHelper.getString("userphone2345"),
            AccountHelper.getString("userencodephonenum2345"),
            AccountHelper.getPassid(),
            AccountHelper.getString("useravatar2345"),
            AccountHelper.getString("usernickname2345"),
            AccountHelper.getString("uservipplan2345"),
            AccountHelper.getInt("uservipstatus2345", 0),
            AccountHelper.getString("uservipstartdate"),
            AccountHelper.getString("uservipenddate"),
            AccountHelper.getString("Scan-Ticket")
        )
    }

    /**
     * 获取设备信息
     */
    @JvmStatic
    fun createDeviceInfo(): BDeviceData {
        // The platform is the fixed string "android", followed by the OS release string and the
        // SDK level from Build.
        return BDeviceData(
            PhoneInfo.getImei(),
            PhoneInfo.getOaid(),
            PhoneInfo.getMac(),
            PhoneInfo.getAndroidId(),
            PhoneInfo.getUuid(),
            PhoneInfo.getBrand(),
            PhoneInfo.getDeviceUid(),
            PhoneInfo.getAaid(),
            PhoneInfo.getModel(),
            "android",
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT,
            PhoneInfo.getScreenSize(),
            PhoneInfo.getNetworkType(),
            Build.MANUFACTURER,
            AppUtil.getLanguage()
        )
    }

    /**
     * 获取APP信息
     */
    @JvmStatic
    fun createAppInfo(): BAppInfo {
        return BAppInfo(
            AppGlobal.getPackageName(),
            AppGlobal.getVersionName(),
            AppGlobal.getVersionCode(),
            AppGlobal.getChannel(),
            AccountConfig.appName,
            HttpConfig.getApiHost()
        )
    }

}
