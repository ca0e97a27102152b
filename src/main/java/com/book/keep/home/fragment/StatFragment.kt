/*
 * Shows bill statistics: the user switches between expense and income, picks a week, month or year
 * range and steps it backward or forward, and the screen shows a total line, a chart and a ranking
 * list. The fragment keeps no figures of its own. Clicks call StatViewModel methods, and the view
 * model publishes results through LiveData, which observeViewModel routes to small update methods.
 * onInitializeView registers the observers first, then initViews paints the current selections and
 * starts a load. Loads are also requested from onViewReady and onResume.
 */
package com.book.keep.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.book.keep.R
import com.book.keep.adapter.RankAdapter
import com.book.keep.adapter.RankItemDecoration
import com.book.keep.arouter.ArConstant
import com.book.keep.databinding.FragmentStatBinding
import com.book.keep.home.bean.BillStatData
import com.book.keep.home.bean.RankData
import com.book.keep.home.viewmodel.StatViewModel
import com.book.keep.home.viewmodel.StatViewModel.DataState
import com.book.keep.home.viewmodel.StatViewModel.DateOption
import com.book.keep.home.viewmodel.StatViewModel.TypeOption
import com.book.keep.jsbridge.WebConfig
import com.book.keep.vip.VipActivity
import com.smart.scan.library.log.wlb.StatisticEvent
import com.smart.scan.library.log.wlb.StatisticLogger
import com.smart.scan.library.ui.fragment.BaseVBFragment
import com.smart.scan.library.util.ClickUtils
import com.smart.scan.library.util.ResourceUtils
import com.smart.scan.library.util.ktx.toSignedString
import kotlin.math.abs

class StatFragment : BaseVBFragment<FragmentStatBinding>(), View.OnClickListener {

    /**
     * Fragment-scoped view model, so the type, date and range selections survive configuration
     * changes.
     */
    private val viewModel by viewModels<StatViewModel>()
    /**
     * Nullable because it is only created when a context exists; updateRankList uses a safe call,
     * so rank data is dropped while this is null.
     */
    private var rankAdapter: RankAdapter? = null

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop receiving updates once the
        // fragment's view is destroyed.
        viewModel.typeLiveData.observe(viewLifecycleOwner) { type ->
            updateTypeLabel(type)
        }
        viewModel.dateLiveData.observe(viewLifecycleOwner) { dateOption ->
            updateDateTabs(dateOption)
        }
        viewModel.rangeLiveData.observe(viewLifecycleOwner) { rangeText ->
            setTotalText(rangeText)
        }
        // One BillStatData result drives the total line, the chart and the ranking list together,
        // so they always describe the same period.
        viewModel.billStatLiveData.observe(viewLifecycleOwner) { stat ->
            updateSummaryText(stat)
            updateBarChart(stat)
            updateRankList(stat)
        }
        viewModel.dataStateLiveData.observe(viewLifecycleOwner) { dataState ->
            updateVipState(dataState)
        }
        // All tappable controls share onClick, which dispatches on the view id.
        binding.llType.setOnClickListener(this)
        binding.tvWeek.setOnClickListener(this)
        binding.tvMonth.setOnClickListener(this)
        binding.tvYear.setOnClickListener(this)
        binding.ivArrowLeft.setOnClickListener(this)
        binding.ivArrowRight.setOnClickListener(this)
        binding.tvActiveVip.setOnClickListener(this)
    }

    private fun initViews() {
        // Without a context no adapter or layout manager is set up, and the ranking list stays
        // empty.
        context?.let {
            rankAdapter = RankAdapter()
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(it)
                addItemDecoration(RankItemDecoration())
                adapter = rankAdapter
            }
        }
        // Paints the current selections straight from the view model so the header is correct
        // before any LiveData value arrives.
        updateTypeLabel(viewModel.typeOption)
        updateDateTabs(viewModel.dateOption)
        setTotalText(viewModel.rangeText)
        viewModel.loadStatistics()
    }

    private fun setTotalText(totalText: String) {
        binding.tvDateRange.text = totalText
    }

    /**
     * The selected tab gets the filled background and white text, and the other two get a
     * transparent background and dark grey text.
     */
    private fun updateDateTabs(dateOption: DateOption) {
        binding.tvWeek.run {
            background = if (dateOption == DateOption.WEEK) {
                ResourceUtils.getDrawable(R.drawable.shape_stat_button_bg)
            } else {
                ResourceUtils.getDrawable(R.drawable.transparent)
            }
            setTextColor(if (dateOption == DateOption.WEEK) Color.parseColor("#ffffff") else Color.parseColor("#444444"))
        }
        binding.tvMonth.run {
            background = if (dateOption == DateOption.MONTH) {
                ResourceUtils.getDrawable(R.drawable.shape_stat_button_bg)
            } else {
                ResourceUtils.getDrawable(R.drawable.transparent)
            }
            setTextColor(if (dateOption == DateOption.MONTH) Color.parseColor("#ffffff") else Color.parseColor("#444444"))
        }
        binding.tvYear.run {
            background = if (dateOption == DateOption.YEAR) {
                ResourceUtils.getDrawable(R.drawable.shape_stat_button_bg)
            } else {
                ResourceUtils.getDrawable(R.drawable.transparent)
            }
            setTextColor(if (dateOption == DateOption.YEAR) Color.parseColor("#ffffff") else Color.parseColor("#444444"))
        }
        // Divider visibility depends on the selection: WEEK shows only the right line, YEAR only
        // the left, and MONTH hides both.
        when (dateOption) {
            DateOption.WEEK -> {
                binding.ivLeftLine.visibility = View.INVISIBLE
                binding.ivRightLine.visibility = View.VISIBLE
            }

            DateOption.MONTH -> {
                binding.ivLeftLine.visibility = View.INVISIBLE
                binding.ivRightLine.visibility = View.INVISIBLE
            }

            DateOption.YEAR -> {
                binding.ivLeftLine.visibility = View.VISIBLE
                binding.ivRightLine.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateRankList(data: BillStatData) {
        // The heading follows the view model's current type at delivery time, not any field of the
        // data.
        binding.tvRank.text = if (viewModel.typeOption == TypeOption.EXPEND) {
            "支出排行榜"
        } else {
            "收入排行榜"
        }
        // Safe cast: if ranks is null or a List that is not an ArrayList, null is passed to the
        // adapter.
        rankAdapter?.setData(data.ranks as? ArrayList<RankData>)
    }

    private fun updateSummaryText(stat: BillStatData) {
        val size = stat.dates?.size ?: 0
        // A null or empty date list leaves the previous total text unchanged and avoids dividing
        // by zero below.
        if (size == 0) {
            return
        }
        // Absolute value, so the total is shown without sign whichever way the totals are stored.
        val total = if (viewModel.typeOption == TypeOption.EXPEND) {
            abs(stat.totalExpense)
        } else {
            abs(stat.totalIncome)
        }
        val type = if (viewModel.typeOption == TypeOption.EXPEND) {
            "支出"
        } else {
            "收入"
        }
        // The average divides by the number of date entries, for example 700 over 7 entries gives
        // 100. In YEAR mode the label reads as a monthly average.
        val avg = (total / size.toDouble()).toSignedString(false)
        binding.tvTotal.text = when (viewModel.dateOption) {
            DateOption.WEEK -> "本周总$type：${total.toSignedString(false)}   日均$type：$avg"
            DateOption.MONTH -> "本月总$type：${total.toSignedString(false)}   日均$type：$avg"
            DateOption.YEAR -> "本年总$type：${total.toSignedString(false)}   月均$type：$avg"
        }
    }

    /**
     * Exactly one of the three panels is visible for each state.
     */
    private fun updateVipState(state: DataState) {
        when (state) {
            DataState.NO_VIP -> {
                binding.llNoVip.visibility = View.VISIBLE
                binding.llVipNoData.visibility = View.GONE
                binding.llVipHasData.visibility = View.GONE
            }

            DataState.VIP_NO_DATA -> {
                binding.llNoVip.visibility = View.GONE
                binding.llVipNoData.visibility = View.VISIBLE
                binding.llVipHasData.visibility = View.GONE
            }

            DataState.VIP_HAS_DATA -> {
                binding.llNoVip.visibility = View.GONE
                binding.llVipNoData.visibility = View.GONE
                binding.llVipHasData.visibility = View.VISIBLE
            }
        }
    }

    private fun updateTypeLabel(type: TypeOption) {
        binding.tvType.text = if (type == TypeOption.EXPEND) {
            "支出"
        } else {
            "收入"
        }
    }

    /**
     * Builds two parallel lists, one entry per date, and passes them to the chart.
     */
    private fun updateBarChart(data: BillStatData) {
        val periods = ArrayList<String>()
        val values = ArrayList<Double>()
        data.dates?.forEach {
            // A missing date becomes an empty label, so periods and values always keep the same
            // length.
            periods.add(it.date ?: "")
            values.add(abs(it.total))
        }
        binding.waveLineView.setData(periods, values)
    }

    /**
     * Requests statistics whenever the base class reports the view ready, in addition to the load
     * in initViews.
     */
    override fun onViewReady(inflater: LayoutInflater?, root: View?, savedInstanceState: Bundle?, isFirstInit: Boolean) {
        super.onViewReady(inflater, root, savedInstanceState, isFirstInit)
        viewModel.loadStatistics()
    }

    override fun createBinding(container: ViewGroup): FragmentStatBinding {
        return FragmentStatBinding.inflate(layoutInflater, container, false)
    }

    override fun onClick(v: View?) {
        // Ignore rapid repeated clicks
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.llType -> {
                // Flips between the two types, so every tap alternates expense and income.
                viewModel.selectTypeOption(if (viewModel.typeOption == TypeOption.EXPEND) {
                    TypeOption.INCOME
                } else {
                    TypeOption.EXPEND
                })
                StatisticLogger.report(
                    StatisticEvent.Builder().setAction("click").setElement("revenue").setPage("stat").build()
                )
            }

            R.id.tvWeek -> {
                // The three range tabs differ only in the DateOption they select. All three report
                // the same analytics element.
                viewModel.selectDateOption(DateOption.WEEK)
                StatisticLogger.report(
                    StatisticEvent.Builder().setAction("click").setElement("time").setPage("stat").build()
                )
            }
            R.id.tvMonth -> {
                viewModel.selectDateOption(DateOption.MONTH)
                StatisticLogger.report(
                    StatisticEvent.Builder().setAction("click").setElement("time").setPage("stat").build()
                )
            }
            R.id.tvYear -> {
                viewModel.selectDateOption(DateOption.YEAR)
                StatisticLogger.report(
                    StatisticEvent.Builder().setAction("click").setElement("time").setPage("stat").build()
                )
            }

            R.id.ivArrowLeft -> {
                // The arrows move the period; the new range text comes back through rangeLiveData.
                viewModel.shiftRangeBackward()
            }

            R.id.ivArrowRight -> {
                viewModel.shiftRangeForward()
            }

            R.id.tvActiveVip -> {
                // Opens the VIP web page with light status-bar text.
                VipActivity.start(ArConstant.buildWebUrl(ArConstant.WebUrl.VIP), WebConfig.create().setStatusBarFontDark(false))
            }

            else -> {}
        }
    }

    override fun onInitializeView(view: View) {
        super.onInitializeView(view)
        // Observers are registered before initViews starts its first load.
        observeViewModel()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so bills changed on other screens are reflected here.
        viewModel.loadStatistics()
    }
}
