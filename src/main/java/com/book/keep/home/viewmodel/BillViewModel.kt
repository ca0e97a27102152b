/*
 * Holds the selected time and the last loaded day summary, and publishes bills, a load state, the
 * selected time and month statistics through LiveData. Loading goes through BillRepository, and
 * every result is posted with postValue. The selected time is also handed to ManualActivity as its
 * start time. Both deletion paths end in removeItem, which edits the stored summary in place and
 * reposts it, and either can then refetch the month statistics.
 */
package com.book.keep.home.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import bill.BillSummary
import bill2.BillConverter
import com.book.keep.activity.ManualActivity
import com.book.keep.dao.BillBean
import com.book.keep.dao.BillManager
import com.book.keep.home.api.BillRemoteApi
import com.book.keep.home.bean.BillStatData
import com.book.keep.home.repository.BillRepository
import com.smart.scan.library.compat.ToastUtil
import com.smart.scan.library.http.RequestCallback
import com.smart.scan.library.util.DateUtil

class BillViewModel : ViewModel() {
    /**
     * Exposed as read-only LiveData but created as MutableLiveData. Internal code casts back to
     * MutableLiveData to post values.
     */
    val billLiveData: LiveData<BillSummary> = MutableLiveData<BillSummary>()
    val stateLiveData: LiveData<Int> = MutableLiveData<Int>()
    val timeLiveData: LiveData<Long> = MutableLiveData<Long>()
    val statLiveData: LiveData<BillStatData> = MutableLiveData<BillStatData>()

    /**
     * ManualActivity is given currentTime as its start time at init, in setCurrentTime and in loadBills.
     */
    private var currentTime: Long = System.currentTimeMillis()
    /**
     * This is the last summary posted to billLiveData. removeItem mutates this object, so
     * observers get the same instance back.
     */
    private var currentBill: BillSummary? = null

    init {
        ManualActivity.setStartTime(currentTime)
    }


    companion object {
        const val STATE_NORMAL = 0
        const val STATE_EMPTY = 1
        const val STATE_LOADING = 3
    }

    /**
     * The new time is stored before ManualActivity and timeLiveData are updated, so both see the
     * new value.
     */
    fun setCurrentTime(time: Long) {
        currentTime = time
        ManualActivity.setStartTime(currentTime)
        publishTime()
    }

    /**
     * postValue lets this run from any thread; observers get the value later on the main thread.
     */
    fun publishTime() {
        (timeLiveData as MutableLiveData<Long>).postValue(currentTime)
    }

    /**
     * 请求当月账单统计数据
     */
    fun fetchMonthStat(time: Long = currentTime) {
        // Month start and end are derived from time and passed as the range, with type 0 and
        // needDetail false.
        val startDay = DateUtil.getMonthStartMillis(time)
        val endDay = DateUtil.getMonthEndMillis(time)
        Log.i("BillViewModel", "fetchMonthStat: ${DateUtil.formatDateTime(startDay)}, ${DateUtil.formatDateTime(endDay)}")
        BillRepository.getBillStats(startDay, endDay, 0, false,
                object : rx.Subscriber<BillStatData>() {
                    // On failure an empty BillStatData is posted instead of null, so observers
                    // still receive an object.
                    override fun onError(e: Throwable?) {
                        (statLiveData as MutableLiveData<BillStatData>).postValue(BillStatData())
                    }

                    override fun onCompleted() {

                    }

                    // The offline null result also becomes an empty BillStatData.
                    override fun onNext(t: BillStatData?) {
                        (statLiveData as MutableLiveData<BillStatData>).postValue(t ?: BillStatData())
                    }
                })
    }

    /**
     * The lock only covers starting the request; results arrive later through the subscriber
     * callbacks on the main thread.
     */
    @Synchronized
    fun loadBills() {
        ManualActivity.setStartTime(currentTime)
        BillRepository.getBills(currentTime, object : rx.Subscriber<BillSummary>() {
            override fun onNext(t: BillSummary?) {
                // Stored before posting so that removeItem works on the exact object observers
                // hold.
                currentBill = t
                (billLiveData as MutableLiveData<BillSummary>).postValue(currentBill)
                if (t?.bills.isNullOrEmpty()) {
                    (stateLiveData as MutableLiveData<Int>).postValue(STATE_NORMAL)
                } else {
                    (stateLiveData as MutableLiveData<Int>).postValue(STATE_EMPTY)
                }
            }

            // On error, currentBill is cleared, which turns later removeItem calls into no-ops
            // until the next successful load.
            override fun onError(e: Throwable?) {
                (stateLiveData as MutableLiveData<Int>).postValue(STATE_NORMAL)
                currentBill = null
                (billLiveData as MutableLiveData<BillSummary>).postValue(currentBill)
            }

            override fun onCompleted() {

            }
        })
    }


    /**
     * Posts null, unlike fetchMonthStat's error path, which posts an empty object.
     */
    fun clearStat() {
        (statLiveData as MutableLiveData<BillStatData>).postValue(null)
    }


    /**
     * position must be a valid index into bills, or removeAt throws. For example, with three
     * bills, removing position 1 leaves two, and the total is re-summed over those two.
     */
    fun removeItem(position: Int) {
        // The property is copied once into a local val so the null check and the later uses refer
        // to the same object.
        val currentBill = currentBill
        if (currentBill != null) {
            val arrayList: ArrayList<BillBean> = currentBill.bills
            arrayList.removeAt(position)
            currentBill.total = BillConverter.sumMoney(arrayList)
            (billLiveData as MutableLiveData<BillSummary>).postValue(currentBill)
        }
    }


    fun deleteBills(id: Long, position: Int, reload: Boolean = false) {
        // The id is narrowed with toInt and sent as a single-element list.
        val ids = arrayListOf<Int>(id.toInt())
        BillRemoteApi.deleteBills(ids, object : RequestCallback<Any> {
            override fun onSuccess(data: Any?) {
                // The local list changes only after the server confirms. On failure a toast is
                // shown and the list stays as it was.
                removeItem(position)
                if (reload) {
                    fetchMonthStat(currentTime)
                }
            }

            override fun onFail(code: Int, message: String?) {
                ToastUtil.show("网络异常，请稍后重试")
            }
        })

    }


    /**
     * 删除账单
     */
    fun removeBill(id: Long, position: Int, reload: Boolean = false) {
        // Deletes only the local row by sid, with no server call, and then updates the displayed
        // list the same way deleteBills does.
        BillManager.getInstance().deleteBySid(id)
        removeItem(position)
        if (reload) {
            fetchMonthStat(currentTime)
        }
    }

}
