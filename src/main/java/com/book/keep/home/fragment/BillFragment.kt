/*
 * Shows one day's bills in a list under a scrollable month calendar, with that month's expense and
 * income totals above them. The view model holds all the data. initView registers observers on its
 * bill, time and stat LiveData, and they write into the views. BillCalendarHelper passes the
 * user's picks back to the view model. Each time the page becomes visible, refreshBills reloads
 * the day's bills. It fetches the month stat only for VIP accounts; other users get the stat
 * cleared and a VIP prompt. The calendar cells read daily totals back out of the stat data through
 * getDayTotal.
 */
package com.book.keep.home.fragment

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.book.keep.R
import com.book.keep.account.AccountHelper
import com.book.keep.activity.ManualActivity
import com.book.keep.arouter.ArConstant
import com.book.keep.home.viewmodel.BillViewModel
import com.book.keep.jsbridge.WebConfig
import com.book.keep.launch.os.AppRuntime.getContext as ctx
import com.book.keep.vip.VipActivity
import com.book.keep.widget.MonthPickerDialog
import com.book.keep.widget.OneButtonDialog
import com.example.calendar.helper.CalendarFragmentHelper
import com.example.calendar.view.InfiniteViewPager
import com.smart.scan.library.ktx.observeData
import com.smart.scan.library.log.wlb.StatisticEvent
import com.smart.scan.library.log.wlb.StatisticLogger
import com.smart.scan.library.ui.fragment.SimpleBaseFragment
import com.smart.scan.library.util.ClickUtils
import com.smart.scan.library.util.DateUtil
import com.smart.scan.library.util.ktx.bindView
import com.smart.scan.library.util.ktx.getOrNull
import com.smart.scan.library.util.ktx.toSignedString
import java.util.Calendar
import kotlin.math.abs

class BillFragment : SimpleBaseFragment(), View.OnClickListener {
    /**
     * Scoped to this fragment; BillCalendarHelper reaches it through its fragment reference, so
     * both drive the same state.
     */
    private val viewModel: BillViewModel by viewModels()

    /**
     * Every bound view is nullable and is only used through safe calls, so a missing id in the
     * layout just skips that update.
     */
    private val billsRecycler: RecyclerView? by bindView(R.id.rv_bills)

    private val dateWeekdayText: TextView? by bindView(R.id.tv_date_weekday)

    private val createBillText: TextView? by bindView(R.id.tv_create_bill)
    
    private val keepBookNowText: TextView? by bindView(R.id.tv_keep_book_now)
    private val yearMonthText: TextView? by bindView(R.id.tv_year_month)
    private val monthPayoutText: TextView? by bindView<TextView>(R.id.tv_month_payout)
    private val monthIncomeText: TextView? by bindView<TextView>(R.id.tv_month_income)

    private val totalDateText: TextView? by bindView<TextView>(R.id.tv_total_date)
    /**
     * The copy views get exactly the same text as their originals in updateDateTexts.
     */
    private val totalDateCopyText: TextView? by bindView<TextView>(R.id.tv_total_date_copy)
    private val totalWeekdayText: TextView? by bindView<TextView>(R.id.tv_total_weekday)
    private val totalWeekdayCopyText: TextView? by bindView<TextView>(R.id.tv_total_weekday_copy)
    private val totalPayoutText: TextView? by bindView<TextView>(R.id.tv_total_payout)

    private val emptyBillsView: View? by bindView<View>(R.id.vg_empty_bills_and_create)
    private val dayBillsView: View? by bindView<View>(R.id.vg_day_bills)

    private val calendarPager: InfiniteViewPager? by bindView<InfiniteViewPager>(R.id.vp_calendar)
    /**
     * Stays null when there is no pager or initView returned early, and then goToDate and
     * notifyAdapters are skipped.
     */
    private var calendarHelper : CalendarFragmentHelper? = null

    /**
     * Built on the first month-label click and reused afterwards.
     */
    private var datePickerDialog : MonthPickerDialog? = null

    /**
     * Built lazily and kept, so later refreshes reuse one dialog instead of creating new ones.
     */
    private var vipDialog : OneButtonDialog? = null

    private var adapter : BillAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_bill
    }

    /**
     * 获取当天总额
     */
    private fun getDayTotal(dayOfMonth: Int): Double {
        // dayOfMonth is 1-based while dates is 0-based, so day 5 reads dates[4]; no stat value or
        // an index out of range yields 0.0.
        val monthData = viewModel.statLiveData.value
        val dayTotal = monthData?.dates?.getOrNull(dayOfMonth-1)
        return dayTotal?.total ?: 0.0
    }


    private fun showVipDialog() {
        // Repeated refreshes while the dialog is open must not show it again.
        if (vipDialog?.isShowing == true) {
            return
        }
        if (vipDialog == null) {
            // Without an activity no dialog is created, and the show call below does nothing.
            val activity = getActivity() ?: return
            vipDialog = OneButtonDialog.create(activity)
                .setMessage(R.string.open_vip_to_bill_stat)
                .setCentered(true)
                .setButtonText("立即开通")
                .setClickListener {
                    openVipPage(it)
                }
        }
        vipDialog?.show()
    }

    private fun openVipPage(dialog: OneButtonDialog) {
        // Guards against launching the VIP page twice from quick taps.
        if (ClickUtils.isFastClick()) {
            return
        }
        VipActivity.start(ArConstant.buildWebUrl(ArConstant.WebUrl.VIP), WebConfig.create().setStatusBarFontDark(false))
    }

    private fun updateDateTexts(millis: Long) {
        val weekday = DateUtil.getWeekdayName(millis)
        // Header form is month.day plus the weekday name; the totals area below gets the full
        // year-month-day form.
        dateWeekdayText?.text = DateUtil.formatMillis(millis, "MM.dd") + " " + weekday
        val time = DateUtil.formatMillis(millis, "yyyy年MM月dd日")
        totalDateText?.text = time
        totalDateCopyText?.text = time
        totalWeekdayText?.text = weekday
        totalWeekdayCopyText?.text = weekday
    }

    private fun refreshBills() {
        // Bills reload for every user; only the month statistics depend on VIP status.
        viewModel.loadBills()
        if (AccountHelper.isVip()) {
            viewModel.fetchMonthStat()
        } else {
            // Clearing lets the stat observer show its placeholder for non-VIP users.
            viewModel.clearStat()
            showVipDialog()
        }
    }

    private fun showEmptyState(isEmpty: Boolean) {
        // The empty prompt and the day list are mutually exclusive.
        if (isEmpty) {
            emptyBillsView?.visibility = View.VISIBLE
            dayBillsView?.visibility = View.GONE
        } else {
            emptyBillsView?.visibility = View.GONE
            dayBillsView?.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        // Starts at the current month; later the picker and calendar callbacks overwrite it.
        yearMonthText?.text = DateUtil.formatMillis(System.currentTimeMillis(), "yyyy年MM月")
        yearMonthText?.setOnClickListener(this)
        keepBookNowText?.setOnClickListener(this)
        createBillText?.setOnClickListener(this)

        // With no context, the calendar, the list and all three observers below are skipped.
        val context = context ?: return
        val pager = calendarPager
        if (pager != null) {
            val helper = BillCalendarHelper(context, this)
            helper.setViewPager(pager)
            // The calendar pulls daily totals from the current stat value on demand; the stat
            // observer calls notifyAdapters so it pulls them again.
            helper.setDataLoader(::getDayTotal)
            helper.init()
            calendarHelper = helper
        }

        val recycler = billsRecycler
        if (recycler != null) {
            recycler.layoutManager = LinearLayoutManager(context)

            adapter = BillAdapter(R.layout.layout_bill_item_2).apply {
                setClickListener { position, billId, money ->
                    val billData = viewModel.billLiveData.value
                    // When the loaded data reports more pages, deleteBills is used; otherwise
                    // removeBill.
                    if (billData?.hasMore == true) {
                        viewModel.deleteBills(billId, position, true)
                    } else {
                        viewModel.removeBill(billId, position, true)
                    }
                }
            }
            recycler.adapter = adapter
        }

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewLifecycleOwner.observeData(viewModel.billLiveData) {
            adapter?.setItems(it?.bills)
            totalPayoutText?.text = it?.total.toSignedString()

            // A null bill list counts as empty.
            showEmptyState(it?.bills.isNullOrEmpty())
        }
        viewLifecycleOwner.observeData(viewModel.timeLiveData) {
            updateDateTexts(it)
        }

        viewLifecycleOwner.observeData(viewModel.statLiveData) {
            if (it == null) {
                // A null stat (for example after clearStat) masks both totals with a placeholder.
                monthPayoutText?.text = "XXXX"
                monthIncomeText?.text = "XXXX"
            } else {

                // Absolute values are shown unsigned; a totalExpense of -120.5 is formatted from
                // 120.5.
                monthPayoutText?.text = abs(it.totalExpense).toSignedString(false)
                monthIncomeText?.text = abs(it.totalIncome).toSignedString(false)

            }

            //更新日历视图
            calendarHelper?.notifyAdapters()
        }

    }

    override fun onClick(v: View?) {
        // One fast-click check covers all three buttons.
        if (ClickUtils.isFastClick()) {
            return
        }
        when(v?.id) {
            R.id.tv_year_month -> {
                //选择月份
                if (datePickerDialog == null) {
                    // Created once; picking a month updates the label and moves the calendar to
                    // that date.
                    datePickerDialog = MonthPickerDialog(context, 1) { date, _ ->
                        yearMonthText?.text = DateUtil.formatMillis(date.time, "yyyy年MM月")
                        calendarHelper?.goToDate(date, false)
                    }
                }
                // Each opening starts at today, not at the last month picked.
                datePickerDialog?.setSelectedTime(System.currentTimeMillis())
                datePickerDialog?.show()

                StatisticLogger.onEvent(StatisticEvent.Builder()
                    .setAction("click")
                    .setElement("month")
                    .setPage("bill")
                    .build())
            }

            R.id.tv_keep_book_now-> {
                // This button and tv_create_bill both open ManualActivity and differ only in the
                // logged element.
                ManualActivity.start(ctx())
                //现在去记账
                StatisticLogger.onEvent(StatisticEvent.Builder()
                    .setAction("click")
                    .setElement("account")
                    .setPage("bill")
                    .build())
            }

            R.id.tv_create_bill-> {
                //创建账单
                ManualActivity.start(ctx())

                //按钮点击
                StatisticLogger.onEvent(StatisticEvent.Builder()
                    .setAction("click")
                    .setElement("built")
                    .setPage("bill")
                    .build())
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Hidden pages skip the reload; setUserVisibleHint reloads them once they are shown. A
        // resume while visible and a visibility change can both call refreshBills.
        if (userVisibleHint) {
            refreshBills()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshBills()
        }
    }

    /**
     * A nested, not inner, class, so it keeps an explicit fragment reference to reach the private
     * label and view model.
     */
    class BillCalendarHelper(context: Context, private val fragment: BillFragment) : CalendarFragmentHelper(context) {
        override fun onDateSelected(calendar: Calendar?) {
            super.onDateSelected(calendar)
            if (calendar == null) {
                return
            }
            fragment.yearMonthText?.text = DateUtil.formatCalendar(calendar, "yyyy年MM月")
            // Non-VIP users keep the cleared stat; no fetch is made for the new month.
            if (AccountHelper.isVip()) {
                fragment.viewModel.fetchMonthStat(calendar.timeInMillis)
            }
        }

        override fun onSelectedDayChanged(calendar: Calendar?) {
            super.onSelectedDayChanged(calendar)
            if (calendar != null) {
                // The new day's time is set before loadBills runs; the time observer then updates
                // the date texts.
                fragment.viewModel.setCurrentTime(calendar.timeInMillis)
                fragment.viewModel.loadBills()
            }
        }
    }
}
