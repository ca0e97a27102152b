/*
 * Gives host screens one static entry point into the auto-bookkeeping feature. The host registers
 * a DataProvider for login, membership, category and per-app switch queries, and a
 * PageChangeListener for navigation. The other methods forward to these, write switches through
 * AutoKeepPrefs, check or enable the accessibility service through OverlayUtils, or start
 * AutoKeepService. Both registrations must happen before the methods that read them, because
 * reading an unset lateinit property throws instead of yielding null.
 */
package app.config

import accessibility.overlay.OverlayUtils
import android.app.Activity
import android.content.Context
import app.alipay.version.AppVersions
import com.book.keep.auto.DataProvider
import com.book.keep.auto.FindCallBack
import com.book.keep.auto.PageChangeListener
import com.book.keep.auto.cate.CateEntity
import com.book.keep.auto.service.AutoKeepService
import com.book.keep.auto.util.AutoKeepPrefs
import com.smart.scan.library.util.AppGlobal

class KeepFacade {
    companion object {
        @JvmField
        var findCallBack: FindCallBack? = null

        /**
         * Unset until registerDataProvider runs. isLoggedIn, isVip, getCateList and setAutoSwitch
         * all read it.
         */
        lateinit var dataProvider: DataProvider

        /**
         * Unset until registerPageChangeListener runs. The manual, login, video and membership
         * page methods all read it.
         */
        lateinit var listener: PageChangeListener

        const val aliveVideoUrl: String = "https://media.example/material/video/tutorial/bill/alive.mp4"
        const val autoVideoUrl: String = "https://media.example/material/video/tutorial/bill/auto.mp4"

        @JvmStatic
        fun isServiceEnabled(context: Context?): Boolean {
            return OverlayUtils.isAutoKeepServiceEnabled(context)
        }

        @JvmStatic
        fun checkEnabled(context: Context?): Boolean {
            // Gives the same answer as isServiceEnabled, since both return what OverlayUtils
            // reports for the service.
            return OverlayUtils.isAutoKeepServiceEnabled(context)
        }

        @JvmStatic
        fun initAlipay(context: Context?) {
            AppVersions.refreshAppVersions(context)
        }

        @JvmStatic
        fun isLoggedIn(): Boolean {
            return dataProvider?.checkLogin() ?: false
        }

        @JvmStatic
        fun isVip(): Boolean {
            return dataProvider?.checkVip()?: false
        }

        @JvmStatic
        fun getCateList(): List<ArrayList<CateEntity>>? {
            return dataProvider?.cateList ?: null
        }

        @JvmStatic
        fun enableAutoKeep() {
            AutoKeepPrefs.setTotalAutoKeep(true)
        }

        @JvmStatic
        fun disableAutoKeep() {
            AutoKeepPrefs.setTotalAutoKeep(false)
        }

        @JvmStatic
        fun setAutoSwitch(pkgName: String, isEnable: Boolean) {
            dataProvider?.onUseChangeAutoSwitch(pkgName, isEnable)
        }

        @JvmStatic
        fun setFindCallBack(callBack: FindCallBack) {
            this.findCallBack = callBack
        }

        @JvmStatic
        fun registerDataProvider(provider: DataProvider) {
            dataProvider = provider
        }

        @JvmStatic
        fun registerPageChangeListener(l: PageChangeListener) {
            listener = l
        }

        @JvmStatic
        fun launchAlipay(context: Activity?) {
            // Turns on the global switch and all five per-app switches on every call, whether or
            // not the service is already running.
            AutoKeepPrefs.setTotalAutoKeep(true)
            AutoKeepPrefs.setJdAutoKeep(true)
            AutoKeepPrefs.setWxAutoKeep(true)
            AutoKeepPrefs.setTbAutoKeep(true)
            AutoKeepPrefs.setPddAutoKeep(true)
            AutoKeepPrefs.setZfbAutoKeep(true)

            // Enabling is requested only when the check reports the service off, so repeat calls
            // leave a running service alone.
            if (!OverlayUtils.isAutoKeepServiceEnabled(context)) {
                OverlayUtils.enableAutoKeepService(context)
            }
        }

        @JvmStatic
        fun openUserManual() {
            listener?.toUserManual()
        }

        @JvmStatic
        fun openLoginPage() {
            listener?.toLoginPage()
        }

        @JvmStatic
        fun openVideo(url: String) {
            listener?.toVideo(url)
        }

        @JvmStatic
        fun openVipPage() {
            listener?.toVipPage()
        }

        /**
         * With both permissions on, brings the status notification up (or up to date) when the
         * user has it switched on; calling it again only refreshes it.
         */
        @JvmStatic
        fun openAutoKeepGuide() {
            // Uses the application-wide context from AppGlobal, so callers need no Activity or
            // Context of their own.
            AutoKeepService.start(AppGlobal.getContext())
        }
    }
}
