/*
 * Loads a day's bills and a date range's statistics for the caller, using the remote API when the
 * network is connected and local data or a null result when it is not. Each public method wraps
 * the work in an Rx Observable that subscribes on the io scheduler and delivers to the given
 * subscriber on the Android main thread. Dates go to the remote API formatted as yyyy-MM-dd.
 * Offline bills come from BillManager's day query, with missing category names filled from
 * CategoryCache and the total summed by BillConverter.
 */
package com.book.keep.home.repository

import bill.BillSummary
import bill2.BillConverter
import com.book.keep.dao.BillBean
import com.book.keep.dao.BillManager
import com.book.keep.home.api.BillRemoteApi
import com.book.keep.home.bean.BillStatData
import com.book.keep.home.bean.UploadBillEntity
import com.smart.scan.library.http.RequestCallback
import com.smart.scan.library.util.AppGlobal
import com.smart.scan.library.util.DateUtil
import com.smart.scan.library.util.NetworkUtil
import ledger.CategoryCache
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 负责账单数据的本地与远程的读取
 */
object BillRepository {

    /**
     * Emits one BillSummary or an error for the day of time. The connectivity check and any local
     * database query run on the io thread because of subscribeOn.
     */
    fun getBills(time: Long, consumer: rx.Subscriber<BillSummary>) {
        rx.Observable.create(rx.Observable.OnSubscribe<BillSummary> { subscriber ->
            if (NetworkUtil.isConnected(AppGlobal.getContext())) {
                BillRemoteApi.getBillList(DateUtil.formatMillis(time, "yyyy-MM-dd"), object : RequestCallback<UploadBillEntity> {


                    override fun onSuccess(data: UploadBillEntity?) {
                        if (data != null) {
                            // The remote entity is turned into a BillSummary by
                            // BillConverter.toUploadRequest with the flag set to true.
                            val res = BillConverter.toUploadRequest(data, true)
                            subscriber.onNext(res)
                            subscriber.onCompleted()
                        } else {
                            // A successful call with no payload is reported as an error, matching
                            // the offline "data is null" case.
                            subscriber.onError(Throwable("data is null"))
                            subscriber.onCompleted()
                        }
                    }

                    override fun onFail(code: Int, message: String?) {
                        // The failure code and message are folded into the Throwable's text, so
                        // subscribers only see a message string.
                        subscriber.onError(Throwable("code:$code, message:$message"))
                        subscriber.onCompleted()
                    }
                })
            } else {
                emitBills(time, subscriber)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer)
    }

    /**
     * Offline, this emits a null item instead of an error, so the subscriber must accept null in
     * onNext.
     */
    fun getBillStats(startTime: Long, endTime: Long, type: Int, needDetail: Boolean,
                     consumer: rx.Subscriber<BillStatData>) {
        rx.Observable.create(rx.Observable.OnSubscribe<BillStatData> {
            if (NetworkUtil.isConnected(AppGlobal.getContext())) {
                BillRemoteApi.getBillStat(DateUtil.formatMillis(startTime, "yyyy-MM-dd"),
                        DateUtil.formatMillis(endTime, "yyyy-MM-dd"),
                        type, needDetail, object : RequestCallback<BillStatData> {
                    override fun onSuccess(data: BillStatData?) {
                        // A null payload from the server is passed through unchanged.
                        it?.onNext(data)
                        it?.onCompleted()
                    }

                    override fun onFail(code: Int, message: String?) {
                        // Only the message is forwarded here; the failure code is dropped.
                        it?.onError(Throwable(message))
                        it?.onCompleted()
                    }
                })
            } else {
                it?.onNext(null)
                it?.onCompleted()
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer)
    }


    /**
     * Turns buildBillList's null result into onError, so an empty day read offline reaches the
     * subscriber as an error, not as an empty summary.
     */
    private fun emitBills(time: Long, subscriber: rx.Subscriber<in BillSummary>) {
        val summary = buildBillList(time)
        if (summary != null) {
            subscriber.onNext(summary)
            subscriber.onCompleted()
        } else {
            subscriber.onError(Throwable("data is null"))
            subscriber.onCompleted()
        }
    }


    /**
     * Returns null when the day query gives null or an empty list, or when the list is not an
     * ArrayList.
     */
    private fun buildBillList(time: Long): BillSummary? {
        val list = BillManager.getInstance().queryBillsByDay(time)
        if (list.isNullOrEmpty()) {
            return null
        } else {
            // The as? cast yields null for any other List type, and the method then returns null.
            val arrayList = list as? ArrayList<BillBean>
            return if (arrayList != null) {
                BillSummary().also { summary ->
                    // Local rows may carry no category name: it comes from the cached categories.
                    arrayList.forEach { it.cateName = it.cateName ?: if (it.type == 2) CategoryCache.getIncomeName(it.cate) else CategoryCache.getExpenseName(it.cate) }
                    // The queried list is stored in the summary itself, so later edits to
                    // summary.bills change that same list.
                    summary.bills = arrayList
                    summary.total = BillConverter.sumMoney(arrayList)
                    // Local results never signal a further page.
                    summary.hasMore = false
                }
            } else null
        }
    }
}
