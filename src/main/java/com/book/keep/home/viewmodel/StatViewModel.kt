/*
 * Holds the state of a bill statistics screen: whether expenses or income are shown, whether a
 * week, month or year is viewed, and the start and end calendars of that range. Each public action
 * first updates those fields, then posts the new option or range label, then calls loadStatistics,
 * which requests stats for the range from BillRepository. Results reach observers only through the
 * LiveData getters, and every value is set with postValue, which may be called from any thread.
 * For non-VIP accounts only the NO_VIP state is posted and no request is made.
 */
package com.book.keep.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.book.keep.account.AccountHelper
import com.book.keep.home.bean.BillStatData
import com.book.keep.home.repository.BillRepository
import com.smart.scan.library.util.CalendarUtils
import com.smart.scan.library.util.DateUtil

import java.util.Calendar
import java.util.Locale

import rx.Subscriber

class StatViewModel : ViewModel() {

    enum class DateOption {
        WEEK,
        MONTH,
        YEAR
    }

    enum class TypeOption {
        EXPEND,
        INCOME
    }

    /**
     * NO_VIP is posted when the account is not VIP, VIP_NO_DATA on error or on a null or empty
     * result, and VIP_HAS_DATA only alongside a new BillStatData.
     */
    enum class DataState {
        NO_VIP,
        VIP_NO_DATA,
        VIP_HAS_DATA
    }

    var typeOption = TypeOption.EXPEND
    var dateOption = DateOption.WEEK
    /**
     * Anchor for selectDateOption; the shift methods never move it, so choosing an option always
     * returns to the range containing this moment.
     */
    var currentCalendar: Calendar = Calendar.getInstance(Locale.getDefault())
    /**
     * The initial range is the Monday-start week around currentCalendar, matching the WEEK default
     * of dateOption.
     */
    var startDayCalendar: Calendar = CalendarUtils.getWeekStart(currentCalendar, Calendar.MONDAY)
    var endDayCalendar: Calendar = CalendarUtils.getWeekEnd(currentCalendar, Calendar.MONDAY)
    /**
     * Property initializers run in order, so dateOption is already WEEK when buildRangeText reads
     * it here.
     */
    var rangeText: String = buildRangeText(startDayCalendar, endDayCalendar)


    private val _typeLiveData = MutableLiveData<TypeOption>()
    private val _dateLiveData = MutableLiveData<DateOption>()
    private val _rangeLiveData = MutableLiveData<String>()
    private val _billStatLiveData = MutableLiveData<BillStatData>()
    private val _dataStateLiveData = MutableLiveData<DataState>()

    val typeLiveData: LiveData<TypeOption> get() = _typeLiveData

    val dateLiveData: LiveData<DateOption> get() = _dateLiveData

    val rangeLiveData: LiveData<String> get() = _rangeLiveData

    val billStatLiveData: LiveData<BillStatData> get() = _billStatLiveData

    val dataStateLiveData: LiveData<DataState> get() = _dataStateLiveData

    private fun postTypeOption() {
        _typeLiveData.postValue(typeOption)
    }

    /**
     * Call only after start, end and dateOption are final, because the label format depends on
     * dateOption.
     */
    private fun updateRangeText() {
        rangeText = buildRangeText(startDayCalendar, endDayCalendar)
        _rangeLiveData.postValue(rangeText)
    }

    /**
     * WEEK and MONTH give "yyyy.MM.dd 至 yyyy.MM.dd", while YEAR shows only year and month on each
     * side.
     */
    private fun buildRangeText(startDateCal: Calendar, endDateCal: Calendar): String {
        return when (dateOption) {
            DateOption.WEEK -> formatDay(startDateCal) + " 至 " + formatDay(endDateCal)
            DateOption.MONTH -> formatDay(startDateCal) + " 至 " + formatDay(endDateCal)
            DateOption.YEAR -> formatMonth(startDateCal) + " 至 " + formatMonth(endDateCal)
        }
    }

    private fun formatDay(cal: Calendar): String {
        return DateUtil.formatMillis(cal.timeInMillis, "yyyy.MM.dd")
    }

    private fun formatMonth(cal: Calendar): String {
        return DateUtil.formatMillis(cal.timeInMillis, "yyyy.MM")
    }

    fun loadStatistics() {
        if (!AccountHelper.isVip()) {
            _dataStateLiveData.postValue(DataState.NO_VIP)
            return
        }
        BillRepository.getBillStats(
            startDayCalendar.timeInMillis,
            endDayCalendar.timeInMillis,
            // 1 = expenditure, 2 = income
            if (typeOption == TypeOption.EXPEND) 1 else 2,
            true,
            object : Subscriber<BillStatData>() {
                // Nothing happens on completion; the state is set only by onNext or onError.
                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                    _dataStateLiveData.postValue(DataState.VIP_NO_DATA)
                }

                override fun onNext(data: BillStatData?) {
                    // A null result, or one whose dates or ranks are null or empty, leaves
                    // billStatLiveData unchanged, so observers keep the previous BillStatData
                    // while the state says VIP_NO_DATA.
                    data?.let { statData ->
                        if (statData.dates.isNullOrEmpty()
                            || statData.ranks.isNullOrEmpty()) {
                            _dataStateLiveData.postValue(DataState.VIP_NO_DATA)
                        } else {
                            // The state and the data are posted to separate LiveData objects, so
                            // observers receive them as two updates.
                            _dataStateLiveData.postValue(DataState.VIP_HAS_DATA)
                            _billStatLiveData.postValue(normalizeDates(statData))
                        }
                    } ?: run {
                        _dataStateLiveData.postValue(DataState.VIP_NO_DATA)
                    }
                }
            })
    }

    // Blanks every date label that is not one of the axis tick labels for the current range
    private fun normalizeDates(statEntity: BillStatData): BillStatData {
        // Entries are changed in place and the same object is returned.
        statEntity.dates?.let { dates ->
            dates.forEachIndexed { index, stat ->
                val dateLabel = stat.date
                // Entries with a null or empty label are skipped.
                if (dateLabel.isNullOrEmpty()) return@forEachIndexed
                when (dateOption) {
                    // In MONTH, a label such as "3日" is blanked, "5日" is kept, and the last entry
                    // always keeps its label even when it is not in dayLabels.
                    DateOption.MONTH -> if (!dayLabels.contains(dateLabel) && index != dates.size - 1) {
                        stat.date = ""
                    }

                    // In YEAR, "2月" becomes "" while "3月" is kept; WEEK labels are never changed.
                    DateOption.YEAR -> if (!monthLabels.contains(dateLabel)) {
                        stat.date = ""
                    }

                    else -> Unit
                }
            }
        }
        return statEntity
    }

    /**
     * Start and end are moved separately with the same dateOption; the new end comes from the old
     * end, not from the new start.
     */
    fun shiftRangeForward() {
        startDayCalendar = when (dateOption) {
            DateOption.WEEK -> CalendarUtils.nextWeekStart(startDayCalendar)
            DateOption.MONTH -> CalendarUtils.nextMonthStart(startDayCalendar)
            DateOption.YEAR -> CalendarUtils.nextYearStart(startDayCalendar)
        }
        endDayCalendar = when (dateOption) {
            DateOption.WEEK -> CalendarUtils.nextWeekEnd(endDayCalendar)
            DateOption.MONTH -> CalendarUtils.nextMonthEnd(endDayCalendar)
            DateOption.YEAR -> CalendarUtils.endOfNextYear(endDayCalendar)
        }
        updateRangeText()
        loadStatistics()
    }

    /**
     * Mirrors shiftRangeForward, then refreshes the label and reloads.
     */
    fun shiftRangeBackward() {
        startDayCalendar = when (dateOption) {
            DateOption.WEEK -> CalendarUtils.previousWeekStart(startDayCalendar)
            DateOption.MONTH -> CalendarUtils.previousMonthStart(startDayCalendar)
            DateOption.YEAR -> CalendarUtils.previousYearStart(startDayCalendar)
        }
        endDayCalendar = when (dateOption) {
            DateOption.WEEK -> CalendarUtils.previousWeekEnd(endDayCalendar)
            DateOption.MONTH -> CalendarUtils.lastDayOfPreviousMonth(endDayCalendar)
            DateOption.YEAR -> CalendarUtils.endOfPreviousYear(endDayCalendar)
        }
        updateRangeText()
        loadStatistics()
    }

    /**
     * Any earlier forward or backward shift is discarded, because the range is rebuilt from
     * currentCalendar.
     */
    fun selectDateOption(option: DateOption) {
        dateOption = option
        startDayCalendar = when (option) {
            DateOption.WEEK -> CalendarUtils.getWeekStart(
                currentCalendar,
                Calendar.MONDAY
            )

            DateOption.MONTH -> CalendarUtils.firstDayOfMonth(currentCalendar)
            DateOption.YEAR -> CalendarUtils.startOfYear(currentCalendar)
        }
        endDayCalendar = when (option) {
            DateOption.WEEK -> CalendarUtils.getWeekEnd(
                currentCalendar,
                Calendar.MONDAY
            )

            DateOption.MONTH -> CalendarUtils.getMonthEnd(currentCalendar)
            DateOption.YEAR -> CalendarUtils.endOfYear(currentCalendar)
        }
        // The option is posted before the range text, and both are posted before the reload
        // starts.
        _dateLiveData.postValue(dateOption)
        updateRangeText()
        loadStatistics()
    }

    /**
     * The date range is kept, and only the type sent to the repository changes.
     */
    fun selectTypeOption(option: TypeOption) {
        typeOption = option
        postTypeOption()
        loadStatistics()
    }

    companion object {
        /**
         * normalizeDates compares these labels with the date strings by exact equality.
         */
        val dayLabels = listOf("1日", "5日", "10日", "15日", "20日", "25日")
        val monthLabels = listOf("1月", "3月", "6月", "9月", "12月")
    }

}
