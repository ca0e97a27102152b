/*
 * Sends two report requests through a single API client that is created when the object is first
 * used: a signed finish report for one order, and a query with no parameters asking whether
 * reporting is needed. Each public method starts an RxJava Observable whose creation block
 * enqueues the call on an IO thread. The outcome reaches the caller only through its
 * RequestCallback, by way of a separate Callback class for each request. Both Callback classes map
 * results in the same way and end every path with onCompleted.
 */
package com.smart.scan.report

import androidx.collection.ArrayMap
import bill2.ResponseCheck
import com.book.keep.launch.os.AppRuntime
import com.smart.scan.library.http.ApiClientFactory
import com.smart.scan.library.http.Call
import com.smart.scan.library.http.Callback
import com.smart.scan.library.http.RequestCallback
import com.smart.scan.library.http.RequestSigner
import com.smart.scan.library.http.bean.Response
import kotlin.jvm.JvmStatic
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object ReportHelper {

    private val api = ApiClientFactory.ApiClientBuilder().build().create(ReportApi::class.java)

    /**
     * 上报完成订单: {"orderNo": orderNo}
     */
    @JvmStatic
    fun finishReport(
        orderNo: String?,
        callback: RequestCallback<Any>?,
    ) {
        // subscribeOn moves the creation block, and with it the enqueue, onto an IO thread; the
        // block never signals its subscriber, so observeOn has no emissions to move.
        Observable
            .create<Any> { subscriber: Subscriber<in Any>? ->
                submitFinishReport(orderNo, callback, subscriber)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun submitFinishReport(
        orderNo: String?,
        callback: RequestCallback<Any>?,
        subscriber: Subscriber<in Any>?,
    ) {
        // orderNo is put into the map even when it is null; if the API returns no call, nothing is
        // enqueued and the callback is never invoked.
        api.finishReport(
            RequestSigner.sign(
                AppRuntime.getContext(), ArrayMap<String, String?>().apply {
                    put("orderNo", orderNo)
                }, false
            )
        )?.enqueue(FinishReportCallback(callback))

    }

    private class FinishReportCallback constructor(
        private val callback: RequestCallback<Any>?,
    ) : Callback<Response<Any>?> {

        /**
         * An ok code gives onSuccess with the data, which may be null; any other code gives onFail
         * with that code and the message, or "" if there is none; a null response gives onFail(-1,
         * "no response"). onCompleted follows in every case.
         */
        override fun onResponse(call: Call<Response<Any>?>?, response: Response<Any>?) {
            val callback = this.callback
            if (null != response) {
                if (ResponseCheck.isOkCode(response.code)) {
                    callback?.onSuccess(response.data)
                } else {
                    callback?.onFail(response.code, response.message ?: "")
                }
            } else {
                callback?.onFail(-1, "no response")
            }
            callback?.onCompleted()
        }

        /**
         * Transport failures also use code -1, so only the message tells them apart from a missing
         * response.
         */
        override fun onFailure(call: Call<Response<Any>?>?, e: Throwable?) {
            callback?.onFail(-1, e?.message ?: "")
            callback?.onCompleted()
        }
    }

    /**
     * 是否需要上报(查询)
     */
    @JvmStatic
    fun fetchNeedReport(
        callback: RequestCallback<NeedReportData>?,
    ) {
        Observable
            .create<Any> { subscriber: Subscriber<in Any>? ->
                requestNeedReport(callback, subscriber)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun requestNeedReport(
        callback: RequestCallback<NeedReportData>?,
        subscriber: Subscriber<in Any>?,
    ) {
        // Same rule as the finish report: if the API returns no call, the callback is never
        // invoked.
        api.needReport()?.enqueue(NeedReportCallback(callback))
    }

    private class NeedReportCallback constructor(
        private val callback: RequestCallback<NeedReportData>?,
    ) : Callback<Response<NeedReportData>?> {

        override fun onResponse(
            call: Call<Response<NeedReportData>?>?,
            response: Response<NeedReportData>?,
        ) {
            val callback = this.callback
            if (null != response) {
                if (ResponseCheck.isOkCode(response.code)) {
                    callback?.onSuccess(response.data)
                } else {
                    callback?.onFail(response.code, response.message ?: "")
                }
            } else {
                callback?.onFail(-1, "no response")
            }
            callback?.onCompleted()
        }

        override fun onFailure(call: Call<Response<NeedReportData>?>?, e: Throwable?) {
            callback?.onFail(-1, e?.message ?: "")
            callback?.onCompleted()
        }
    }
}
