/*
 * Shows the bills held by the activity-scoped BillViewModel, either as a list with a signed total
 * or as an empty-state panel when there are none. Lifecycle callbacks ask the view model to load
 * bills. Three LiveData observers registered in onInitializeView then push the summary, a numeric
 * state and the chosen time back into the views. Clicks open the automatic or manual keeping
 * screens, or a month picker whose choice sets the view model time and reloads. The selectionMode
 * flag is set from each summary and read by the adapter's delete callback to choose which view
 * model delete call runs.
 */
package com.book.keep.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import bill.BillSummary
import bill2.FuncUsageStore
import com.book.keep.R
import com.book.keep.activity.ManualActivity
import com.book.keep.auto.setting.AutoKeepSettingActivity
import com.book.keep.auto.util.AutoKeepChecker
import com.book.keep.dao.BillBean
import com.book.keep.databinding.FragmentMainBinding
import com.book.keep.home.viewmodel.BillViewModel
import com.book.keep.launch.os.AppRuntime
import com.book.keep.widget.MonthPickerDialog
import com.smart.scan.library.ui.fragment.BaseVBFragment
import com.smart.scan.library.log.AppLogger
import com.smart.scan.library.log.wlb.StatisticEvent
import com.smart.scan.library.log.wlb.StatisticLogger
import com.smart.scan.library.util.ClickUtils
import com.smart.scan.library.util.DateUtil
import com.smart.scan.library.util.DpUtil
import com.smart.scan.library.util.ktx.toSignedString
import kotlin.math.abs

class MainFragment : BaseVBFragment<FragmentMainBinding>(), View.OnClickListener {

    /**
     * Created on the first date click and then reused, so its listener closure and state last for
     * the fragment's life.
     */
    private var datePicker: MonthPickerDialog? = null
    /**
     * Null until onInitializeView runs with a context; until then updateBills does nothing.
     */
    private var adapter: BillAdapter? = null
    private val viewModel: BillViewModel by activityViewModels()

    /**
     * Copied from BillSummary.hasMore on each summary, and false when the summary is null; read
     * only by the adapter click callback.
     */
    private var selectionMode: Boolean = false

    companion object {
        const val MAX_WIDTH: Int = 1920
    }

    /**
     * Posted so it runs after layout, since View.y only holds real positions once the views have
     * been measured and placed. Example: with top at 300px, bottom at 800px and DpUtil.dp(220)
     * returning 660, the gap is 500, so all four margins are tightened. A top of 0 skips the
     * adjustment.
     */
    private fun postAdjustMargins() {
        val placeholderBottom = mBinding.vPlaceholderBottom
        placeholderBottom.post {
            val top = mBinding.vPlaceholderTop.y
            val bottom = placeholderBottom.y
            // 上下占位之间距离过小时，压缩各部分边距
            if (top > 0 && bottom - top < DpUtil.dp(220)) {
                mBinding.vgBillBg?.let {
                    (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = DpUtil.dp(65)
                    }
                }
                // 账单总数内容距离
                mBinding.incBillTotal.root?.let {
                    (it.layoutParams as FrameLayout.LayoutParams).apply {
                        bottomMargin = DpUtil.dp(20)
                    }
                }
                // 没有账单的时候顶部距离
                mBinding.vgEmptyBill?.let {
                    (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = DpUtil.dp(90)
                    }
                }
                // 没有账单时候顶部按钮距离
                mBinding.llButtonLayout?.let {
                    (it.layoutParams as LinearLayout.LayoutParams).apply {
                        topMargin = DpUtil.dp(34)
                    }
                }
            }
        }
    }

    private fun updateBills(bills: List<BillBean>?) {
        adapter?.setItems(bills)
    }

    private fun registerListener() {
        // A null or empty bill list shows the empty state, and a null summary also shows a total
        // of 0.0.
        viewModel.billLiveData.observe(viewLifecycleOwner) { billSummary: BillSummary? ->
            selectionMode = billSummary?.hasMore ?: false
            val bills = billSummary?.bills
            updateModeViews(!bills.isNullOrEmpty())
            updateBills(bills)
            updateTotalText(billSummary?.total ?: 0.0)
        }

        // Only states 0 and 1 change the views; any other value leaves them as the last summary or
        // state set them.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state: Int ->
            when (state) {
                0 -> {
                    updateModeViews(false)
                }

                1 -> {
                    updateModeViews(true)
                }

                else -> {}
            }
        }

        viewModel.timeLiveData.observe(viewLifecycleOwner) { time: Long ->
            updateDateTexts(time)
        }

        // 点击事件
        mBinding.tvAuto.setOnClickListener(this)
        // All four views share the fragment's onClick, which dispatches on the view id.
        mBinding.tvManual.setOnClickListener(this)
        mBinding.tvDate.setOnClickListener(this)
        mBinding.ivTriangle.setOnClickListener(this)
    }

    /**
     * The if expression both toggles the surrounding views and yields the list's own visibility.
     * True shows the list, total, logo and bottom mask and hides the empty panel and buttons;
     * false does the reverse. It is called from both the summary and state observers, so whichever
     * fires last decides.
     */
    private fun updateModeViews(mode: Boolean) {
        mBinding.vgBillBg.isSelected = mode
        mBinding.billRecyclerView.visibility = if (mode) {
            mBinding.vgEmptyBill.visibility = View.GONE
            mBinding.llButtonLayout.visibility = View.GONE
            mBinding.incBillTotal.root.visibility = View.VISIBLE
            mBinding.ivTopRightLogo.visibility = View.VISIBLE
            mBinding.vListBottomMask.visibility = View.VISIBLE
            View.VISIBLE
        } else {
            mBinding.vgEmptyBill.visibility = View.VISIBLE
            mBinding.llButtonLayout.visibility = View.VISIBLE
            mBinding.incBillTotal.root.visibility = View.GONE
            mBinding.ivTopRightLogo.visibility = View.GONE
            mBinding.vListBottomMask.visibility = View.GONE
            View.GONE
        }
    }

    /**
     * When automatic keeping is available, tvAuto and its blank spacer are hidden; otherwise both
     * are shown. The check is repeated in onViewReady and on each onResume.
     */
    private fun updateListVisibility(autoKeep: Boolean) {
        mBinding.tvAuto.visibility = if (autoKeep) View.GONE else View.VISIBLE
        mBinding.viewBlank.visibility = if (autoKeep) View.GONE else View.VISIBLE
    }

    private fun updateDateTexts(timeMillis: Long) {
        // One formatted string fills the header date and both total-card date views, so they
        // always show the same date.
        val dateString = DateUtil.formatMillis(timeMillis, "yyyy年MM月dd日")
        mBinding.tvDate.text = dateString
        mBinding.incBillTotal.tvTotalDate.text = dateString
        mBinding.incBillTotal.tvTotalDateCopy.text = dateString
        mBinding.incBillTotal.tvTotalWeekday.text = DateUtil.getWeekdayName(timeMillis)
        mBinding.incBillTotal.tvTotalWeekdayCopy.text = DateUtil.getWeekdayName(timeMillis)
        // The slogan switches between two string resources depending on whether the time falls on
        // today.
        mBinding.tvSlogan.text = run {
            val result = DateUtil.isToday(timeMillis)
            if (result) {
                getString(R.string.smile_today)
            } else {
                getString(R.string.welcome)
            }
        }
    }

    private fun updateTotalText(total: Double) {
        abs(total)
        // toSignedString is applied to the raw total, so its sign is kept in the shown text.
        mBinding.incBillTotal.tvTotalPayout.text = total.toSignedString()
    }

    override fun onViewReady(
        inflater: LayoutInflater?,
        container: View?,
        savedInstanceState: Bundle?,
        withBinding: Boolean
    ) {
        super.onViewReady(inflater, container, savedInstanceState, withBinding)
        // Starts a load as soon as the view is ready; onResume loads again.
        viewModel.loadBills()
        updateListVisibility(AutoKeepChecker.isAutoKeepAvailable(activity))
    }

    override fun createBinding(container: ViewGroup): FragmentMainBinding {
        // The container argument is not passed to inflate.
        return FragmentMainBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View?) {
        // Rapid repeat clicks, as judged by ClickUtils.isFastClick, are dropped before any screen
        // opens or any event is logged.
        if (ClickUtils.isFastClick()) return
        when (v?.id) {
            R.id.tvAuto -> {
                // Started with the application context from AppRuntime rather than the fragment's
                // context, and the use is recorded in FuncUsageStore.
                AutoKeepSettingActivity.start(AppRuntime.getContext())
                FuncUsageStore.markFuncUsed()
                StatisticLogger.log(
                    StatisticEvent.Builder().type("click").element("auto")
                        .page("main").build()
                )
            }

            R.id.tvManual -> {
                // The screen is skipped when the fragment has no context, but the click is still
                // logged.
                context?.let {
                    ManualActivity.start(it)
                }
                StatisticLogger.log(
                    StatisticEvent.Builder().type("click").element("account")
                        .page("main").build()
                )
            }

            R.id.tvDate, R.id.ivTriangle -> {
                context?.let {
                    // Built once. Its listener stores the picked date's milliseconds and reloads,
                    // and the loaded summary then reaches the views through billLiveData.
                    if (datePicker == null) {
                        datePicker = MonthPickerDialog(
                            it,
                            listener = { date, _ ->
                                viewModel.setCurrentTime(date.time)
                                viewModel.loadBills()
                            })
                    }
                    // Each opening preselects the current system time, not the time currently
                    // shown.
                    datePicker?.setSelectedTime(System.currentTimeMillis())
                    datePicker?.show()
                }
                StatisticLogger.log(
                    StatisticEvent.Builder().type("click").element("date")
                        .page("main").build()
                )
            }

            else -> {}
        }
    }

    override fun onInitializeView(view: View) {
        super.onInitializeView(view)
        // Observers are registered before publishTime, so the published time reaches
        // updateDateTexts as the fragment starts.
        registerListener()
        viewModel.publishTime()
        mBinding.billRecyclerView.setHasFixedSize(true)
        context?.let {
            mBinding.billRecyclerView.layoutManager =
                LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            adapter = BillAdapter()
            // The third callback argument is ignored. When the last summary had hasMore set, the
            // id and position go to deleteBills; otherwise they go to removeBill. Either way a
            // delete click is logged.
            adapter?.setClickListener { position: Int, id: Long, _: Int ->
                if (selectionMode) {
                    viewModel.deleteBills(id, position)
                } else {
                    viewModel.removeBill(id, position)
                }
                StatisticLogger.log(
                    StatisticEvent.Builder().type("click")
                        .element("delete").page("main").build()
                )
            }
            mBinding.billRecyclerView.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug("onResume", "MainFragment")
        // Reloads on each resume, so the list reflects bills added or changed while another screen
        // was in front.
        viewModel.loadBills()
        updateListVisibility(AutoKeepChecker.isAutoKeepAvailable(activity))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Margins are adjusted once per view creation, after the binding's views exist.
        postAdjustMargins()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

    }
}
