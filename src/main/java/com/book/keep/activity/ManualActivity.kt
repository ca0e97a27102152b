/*
 * Lets the user record one expense or income bill: a two-page category pager picks the type and
 * category, and a calculator view supplies amount, time and remark. isExpense and category are
 * shared state, changed by page swipes, tab clicks and category taps, and read when the calculator
 * reports a result. That result becomes a BillBean that is uploaded when the network is up and
 * otherwise stored through BillManager, and the screen closes after a successful save.
 * setStartTime should be called before start so the calculator opens on that date.
 */
package com.book.keep.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.book.keep.R
import com.book.keep.account.AccountHelper
import com.book.keep.account.AccountManager
import com.book.keep.adapter.ManualPageAdapter
import com.book.keep.dao.BillBean
import com.book.keep.dao.BillManager
import com.book.keep.databinding.ActivityManualBinding
import com.book.keep.home.api.BillRemoteApi
import com.smart.scan.library.compat.ToastUtil
import com.smart.scan.library.http.RequestCallback
import com.smart.scan.library.log.AppLogger
import com.smart.scan.library.log.wlb.StatisticEvent
import com.smart.scan.library.log.wlb.StatisticLogger
import com.smart.scan.library.ui.BaseVBActivity
import com.smart.scan.library.util.AppGlobal
import com.smart.scan.library.util.NetworkUtil
import com.smart.scan.library.util.SoftKeyboardListener
import ledger.CategoryCache

class ManualActivity : BaseVBActivity<ActivityManualBinding>(), View.OnClickListener {

    /**
     * Kept so onDestroy can unregister the same callback from the pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private var selectedTab = 0

    private var pageAdapter: ManualPageAdapter? = null


    private var lastTime: Long = 0

    /**
     * True while the expense page is selected; decides the bill type, the sign of money and which
     * category-name lookup is used.
     */
    private var isExpense = true
    /**
     * Starting value only; initView replaces it with the cache's default category for the current
     * type.
     */
    private var category = 1001

    override fun isImmersive() = false

    override fun createBinding(): ActivityManualBinding {
        val binding = ActivityManualBinding.inflate(this.layoutInflater)
        return binding
    }

    override fun onInitializeView(contentView: View) {
        super.onInitializeView(contentView)
        registerListeners()
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatisticLogger.log(
            StatisticEvent.Builder()
                .action("show")
                .page("tab")
                .module("record").build()
        )
    }

    private fun initView() {
        binding.manualCalculatorView.clearCalculator()
        // Reads the companion field directly, so an unset time of 0 leaves the calculator's date
        // untouched instead of using the current time that getStartTime would give.
        if (startTime > 0) {
            binding.manualCalculatorView.mDateTime = startTime
        }
        category = CategoryCache.getDefaultCate(isExpense)
        pageAdapter = ManualPageAdapter().apply {
            // A category tap stores the sort value as the category for the next bill; the first
            // lambda argument is ignored.
            itemClickListener = { _, sort ->
                category = sort
                StatisticLogger.log(
                    StatisticEvent.Builder()
                        .action("click")
                        .page("sort")
                        .module("record").build()
                )
            }
        }
        binding.viewPager.adapter = pageAdapter
        pageAdapter?.setPageList(CategoryCache.getAllCates())
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 0 is expenses and any other position is income; a page change also drops
                // the category picked on the previous page in favour of that type's default.
                isExpense = position == 0
                category = CategoryCache.getDefaultCate(isExpense)
                switchTab(isExpense)
            }
        }.also { binding.viewPager.registerOnPageChangeCallback(it) }
        switchTab(isExpense)
    }

    private fun registerListeners() {
        binding.manualCalculatorView.setOnCalculateListener { money, time, remarks ->
            if (!AccountHelper.isLoggedIn()) {
                AccountManager.getInstance().loginDefault()
                return@setOnCalculateListener
            }
            // An amount of exactly 0.0 saves nothing, but the finish click below is still logged.
            if (money != 0.0) {
                val bean = BillBean()
                // The calculator time serves as the id and as both creation times.
                bean.sid = time
                bean.packageName = AppGlobal.getPackageName()
                bean.billMethod = 1
                bean.createTime = time
                bean.billCreateTime = time
                bean.type = if (isExpense) 1 else 2
                bean.cate = category
                bean.cateName = if (isExpense) CategoryCache.getExpenseName(category) else CategoryCache.getIncomeName(category)
                // Expenses are stored negative, with the magnitude kept in moneyAbs: an expense of
                // 25.0 gives money -25.0 and moneyAbs 25.0, while an income of 25.0 keeps 25.0 in
                // both.
                bean.money = if (isExpense) -money else money
                bean.moneyAbs = money
                bean.dataStatus = 1
                bean.remark = remarks
                // Online saves go only to the server, and the screen closes only on success; a
                // failure keeps it open and shows the server's reason when there is one.
                if (NetworkUtil.isNetworkConnected(AppGlobal.getContext())) {
                    BillRemoteApi.uploadBill(bean, object : RequestCallback<Any?> {
                        override fun onSuccess(data: Any?) {
                            finish()
                        }

                        override fun onFail(code: Int, reason: String?) {
                            reason?.let { ToastUtil.showToast(it) }
                        }

                        override fun onCompleted() {
                            super.onCompleted()
                        }
                    })
                } else {
                    // Offline, the bill goes to the local store and the screen closes at once.
                    BillManager.getInstance().insertBill(bean)
                    finish()
                }
            }
            StatisticLogger.log(
                StatisticEvent.Builder()
                    .action("click")
                    .page("finish")
                    .module("record").build()
            )
        }
        // The listener is looked up by decorView, and the same instance is released in onDestroy.
        SoftKeyboardListener.getInstance(window.decorView)
            .setOnSoftKeyboardListener(object : SoftKeyboardListener.OnSoftKeyboardListener {
                override fun onKeyboardHide() {
                    AppLogger.d("SoftKeyboard", "onKeyboardHide")
                    // Hiding the keyboard collapses the calculator and drops input focus; showing
                    // it passes the keyboard height to the calculator.
                    binding.manualCalculatorView.collapse()
                    binding.manualCalculatorView.clearInputFocus()
                }

                override fun onKeyboardShow(height: Int) {
                    AppLogger.d("SoftKeyboard", "onKeyboardShow")
                    binding.manualCalculatorView.setInputHeight(height)
                }
            })
        binding.tvExpend.setOnClickListener(this)
        binding.tvIncome.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    /**
     * Only toggles the two tab indicators; it changes neither isExpense nor the pager.
     */
    fun switchTab(isExpense: Boolean) {
        with(binding) {
            flExpend.visibility = if (isExpense) View.VISIBLE else View.INVISIBLE
            flIncome.visibility = if (isExpense) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pageChangeCallback?.let {
            binding.viewPager.unregisterOnPageChangeCallback(it)
        }
        SoftKeyboardListener.getInstance(window.decorView).release()
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvExpend -> {
                switchTab(true)
                // When the page actually changes, onPageSelected also runs, which sets isExpense
                // and resets the category.
                binding.viewPager.setCurrentItem(0, true)
                StatisticLogger.log(
                    StatisticEvent.Builder()
                        .action("click")
                        .page("expenditure")
                        .module("record").build()
                )

            }

            R.id.tvIncome -> {
                switchTab(false)
                binding.viewPager.setCurrentItem(1, true)
                StatisticLogger.log(
                    StatisticEvent.Builder()
                        .action("click")
                        .page("income")
                        .module("record").build()
                )
            }

            R.id.ivBack -> {
                finish()
            }
        }
    }

    /**
     * 静态启动器，负责启动页面并保存开始时间。
     */
    companion object {

        /**
         * 记录开始的时间戳。未设置时为 0，获取时返回当前时间。
         */
        private var startTime: Long = 0

        /**
         * 获取当前保存的开始时间。
         *
         * @return 开始时间的时间戳。
         */
        fun getStartTime(): Long {
            // Any value of 0 or below counts as unset and yields the current time.
            return if (startTime > 0) startTime else System.currentTimeMillis()
        }

        /**
         * 设置开始时间。
         *
         * @param time 要设置的开始时间的时间戳。
         */
        fun setStartTime(time: Long) {
            // Stored as given with no check; values of 0 or below are later treated as unset.
            startTime = time
        }

        /**
         * 启动 [ManualActivity]。
         *
         * @param context 上下文，用于启动 Activity。
         */
        fun start(context: Context) {
            // 创建意图并设置目标 Activity
            val intent = Intent().apply {
                setClass(context, ManualActivity::class.java)

                // 如果上下文不是 Activity 实例，则需要添加 FLAG_ACTIVITY_NEW_TASK 标志
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            // 启动 Activity
            context.startActivity(intent)
        }
    }
}
