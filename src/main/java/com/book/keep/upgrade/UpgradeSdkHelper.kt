/*
 * Gates the upgrade SDK behind a configured app key and network access. Each check call first
 * verifies the key, then checkNetworkAndInit initializes UpgradeManager once before asking it to
 * check for updates. The initialized flag lives in the companion, so every instance shares it,
 * while getInstance returns one lazily built, synchronized singleton.
 */
package com.book.keep.upgrade

import android.app.Application
import com.book.keep.R
import com.book.keep.jsbridge.BridgeWebActivity
import com.book.keep.launch.flash.FlashActivity
import com.book.keep.launch.os.AccountConfig
import com.book.keep.launch.os.AppRuntime
import com.smart.scan.library.compat.ToastUtil
import com.smart.scan.library.log.AppLogger
import com.smart.scan.library.util.NetworkUtil
import com.upgrade2345.upgradecore.config.UpgradeConfig
import com.upgrade2345.upgradecore.manager.UpgradeManager

class UpgradeSdkHelper {

    companion object {

        private const val TAG = "UpgradeHelper"

        @JvmStatic
        fun isAppKeyEmpty(): Boolean {
            val appKey = AccountConfig.upgradeAppKey
            // Null and empty keys both count as missing, which makes every public entry point
            // return early.
            return appKey.isNullOrEmpty()
        }

        private var initialized = false

        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UpgradeSdkHelper()
        }

        /**
         * 实例化对象可以使用
         */
        @JvmStatic
        fun getInstance(): UpgradeSdkHelper {
            return instance.value
        }
    }

    private fun checkNetworkAndInit(): Boolean {
        var flag: Boolean
        if (NetworkUtil.isNetworkAvailable(AppRuntime.getContext())) {
            // True is returned whenever the network is up, whether or not init succeeded.
            if (!initialized) {
                init(AppRuntime.getApplication())
            }
            flag = true
        } else {
            ToastUtil.show(R.string.network_exception)
            flag = false
        }
        return flag
    }

    fun autoCheckUpdate() {
        if (isAppKeyEmpty()) {
            return
        }
        if (!checkNetworkAndInit()) {
            return
        }
        AppLogger.log(TAG, "autoCheck")
        // Passes false here and true in manualCheckUpdate; that flag and the log text are the only
        // differences between the two methods.
        UpgradeManager.checkUpdate(AppRuntime.getContext(), false)
    }

    fun manualCheckUpdate() {
        if (isAppKeyEmpty()) {
            return
        }
        if (!checkNetworkAndInit()) {
            return
        }
        AppLogger.log(TAG, "manualCheck")
        UpgradeManager.checkUpdate(AppRuntime.getContext(), true)
    }

    fun init(application: Application) {
        if (isAppKeyEmpty()) {
            return
        }
        if (initialized) {
            return
        }
        try {
            // Passes the class names of FlashActivity and BridgeWebActivity to setPopBlackList.
            UpgradeManager.init(
                application,
                false,
                UpgradeConfig.UpgradeConfigBuilder()
                    .setAppkey(AccountConfig.upgradeAppKey)
                    .setPopBlackList(
                        listOf(
                            FlashActivity::class.java.name,
                            BridgeWebActivity::class.java.name
                        )
                    )
                    .build()
            )
            // Set only after init returns, so a thrown exception leaves it false and the next call
            // retries.
            initialized = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
