/*
 * Reports paid orders to the statistics logger and confirms each one to the server, retrying
 * failed calls through this main-looper handler. fetchReport asks ReportHelper for the pending
 * orders, reportOrders logs events for each order and hands its number to submitOrder, and a
 * failed call posts a delayed message that handleMessage routes back to the matching method.
 * fetchCount and sendCount cap those attempts until any finishReport succeeds.
 */
package com.book.keep.account.report

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.smart.scan.library.http.RequestCallback
import com.smart.scan.library.log.wlb.StatisticEvent
import com.smart.scan.library.log.wlb.StatisticLogger
import com.smart.scan.report.NeedReportData
import com.smart.scan.report.ReportHelper

object ReportHandler : Handler(Looper.getMainLooper()) {
    /**
     * The check is a strict greater-than, so each counter allows 11 calls: counts 0 through 10
     * pass, and the twelfth call sees 11 and returns.
     */
    private const val maxRetry = 10
    private const val retryDelayMs = 500L
    private const val fetchReportMessage = 10001
    private const val sendEventMessage = 10002
    private var fetchCount = 0
    private var sendCount = 0

    @Synchronized
    fun fetchReport() {
        if (fetchCount > maxRetry) {
            return
        }
        fetchCount++
        ReportHelper.fetchNeedReport(object : RequestCallback<NeedReportData?> {
            override fun onSuccess(data: NeedReportData?) {
                reportOrders(data)
            }

            override fun onFail(code: Int, reason: String?) {
                // Retries after 500 ms; handleMessage then calls fetchReport again, which counts
                // the retry against fetchCount.
                sendEmptyMessageDelayed(fetchReportMessage, retryDelayMs)
            }

            override fun onCompleted() {
                super.onCompleted()
            }
        })
    }

    private fun reportOrders(data: NeedReportData?) {
        // A null response or a null order list ends here without logging or submitting anything.
        val orderList = data?.orderList ?: return
        for (order in orderList) {
            if (order == null) continue
            val paySuccessEvent = StatisticEvent.Builder().action("success")
                .page("tab").module("pay")
                .value(java.lang.String.valueOf(order.amount)).vipType(order.vipType)
                .orderNo(order.orderNo).commit()
            // The result of these builder calls is not kept; build below is called on
            // paySuccessEvent itself.
            paySuccessEvent.source(order.source)
                .tabType(order.tabType)
            StatisticLogger.log(paySuccessEvent.build())

            // Only the exact string "1" adds the extra event; null or any other value skips it.
            if ("1" == order.isFirst) {
                val firstPaySuccessEvent = StatisticEvent.Builder().action("success")
                    .page("first").module("pay")
                    .value(java.lang.String.valueOf(order.amount)).vipType(order.vipType)
                    .orderNo(order.orderNo).commit()
                firstPaySuccessEvent.source(order.source)
                    .tabType(order.tabType)
                StatisticLogger.log(firstPaySuccessEvent.build())
            }

            if ("1" == order.isLimitedTime) {
                StatisticLogger.log(
                    StatisticEvent.Builder()
                        .action("success")
                        .page("limitedtime")
                        .module("pay")
                        .limitedTime(order.limitedTimeS).commit()
                        .build()
                )
            }
            submitOrder(order.orderNo)
        }
    }

    @Synchronized
    private fun submitOrder(orderNo: String?) {
        // sendCount is shared by all orders and their retries, so the 11-call budget covers the
        // whole batch, and an empty order number still uses one.
        if (sendCount > maxRetry) {
            return
        }
        sendCount++
        if (orderNo.isNullOrEmpty()) {
            return
        }
        ReportHelper.finishReport(orderNo, object : RequestCallback<Any?> {
            override fun onSuccess(data: Any?) {
                // A single success clears both counters and removes every pending message,
                // including retries queued for other orders or for the fetch.
                resetState()
            }

            override fun onFail(code: Int, reason: String?) {
                val message = Message.obtain()
                message.what = sendEventMessage
                // The order number travels in obj so handleMessage can resubmit the same order.
                message.obj = orderNo
                sendMessageDelayed(message, retryDelayMs)
            }

            override fun onCompleted() {
                super.onCompleted()
            }
        })
    }

    private fun resetState() {
        removeCallbacksAndMessages(null)
        fetchCount = 0
        sendCount = 0
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == fetchReportMessage) {
            fetchReport()
        } else if (msg.what == sendEventMessage) {
            val orderNo = msg.obj as String?
            submitOrder(orderNo)
        }
    }
}
