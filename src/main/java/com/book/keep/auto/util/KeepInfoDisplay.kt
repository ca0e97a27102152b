/*
 * Decides whether a recognised bill is shown in the floating window, applying rate and duplicate
 * limits kept in companion state before passing the bill to FloatWindowManager. The checks run in
 * order: a one-second cooldown since the last show or recordShowTime call, an allowed amount, then
 * a ten-second duplicate window keyed on the bill's amount and time.
 */
package com.book.keep.auto.util

import android.content.Context
import android.text.TextUtils
import com.book.keep.auto.find.bean.BillInfo
import com.book.keep.auto.floatview.FloatWindowManager
import com.smart.scan.library.log.AppLogger
import kotlin.jvm.JvmStatic
import kotlin.math.abs

class KeepInfoDisplay {
    companion object Helper {
        /**
         * Shared by all callers because it lives in the companion, together with lastShownTime.
         */
        private var lastShownText: String? = null
        private var lastShownTime: Long = 0

        /**
         * 显示自动记账信息弹窗
         */
        @JvmStatic
        fun showKeepInfo(billInfo: BillInfo, packageName: String?, context: Context) {
            AppLogger.d(
                "AutoKeepService",
                "showKeepInfoDialog packageName:$packageName   billInfo:$billInfo "
            )
            // abs also covers a clock that moved backwards. For example, last shown at 10,000 ms
            // and now at 10,600 gives 600, which is under 1000, so the bill is dropped.
            if (abs(System.currentTimeMillis() - lastShownTime) < 1000L) {
                AppLogger.d("AutoKeepService", "show in 1s ,need wait ")
                return
            }
            //过滤通知 金额不对
            if (!AmountUtils.isAllowedAmount(billInfo.number)) {
                AppLogger.d("AutoKeepService", "money is no allow ")
                return
            }
            val infoStr = buildInfoText(billInfo)
            if (TextUtils.isEmpty(infoStr)) {
                AppLogger.d("AutoKeepService", "infoStr is empty ")
                return
            }

            //10s内  只弹出一次
            if (!TextUtils.isEmpty(lastShownText) && lastShownText!!.contains(infoStr) && abs(
                    System.currentTimeMillis() - lastShownTime
                ) < 10 * 1000L
            ) {
                AppLogger.d("AutoKeepService", "same show in 10s,need wait ")
                return
            }

            // Both values are recorded before show is called, so the cooldown and the duplicate
            // window start even if showing fails.
            lastShownTime = System.currentTimeMillis()

            lastShownText = infoStr

            // A time of 0 (unset) or -1 (unparsed) is replaced with now.
            if (billInfo.time <= 0L) {
                billInfo.time = System.currentTimeMillis()
            }
            FloatWindowManager.getInstance(context).show(billInfo, packageName)
        }

        private fun buildInfoText(billInfo: BillInfo): String {
            return "number=" + billInfo.number +
                    ",time=" + billInfo.time
        }

        @JvmStatic
        fun recordShowTime() {
            lastShownTime = System.currentTimeMillis()
        }
    }
}
