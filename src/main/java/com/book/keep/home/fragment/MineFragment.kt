/*
 * Builds the profile tab: a header with the signed-in user's name, avatar and membership state, a
 * four-column grid of shortcut entries taken from the default category list, and a count of days
 * since first launch. The header is drawn once when the view is set up and redrawn whenever a
 * sign-in result event arrives on the main thread. For that, the fragment stays subscribed to the
 * default event bus from view creation until it is destroyed. Taps on the settings icon, avatar,
 * user header and membership panel all go through one throttled click handler.
 */
package com.book.keep.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.category.DefaultCategories
import bill2.ClickThrottle
import bill2.LaunchStats
import com.book.keep.R
import com.book.keep.account.AccountHelper
import com.book.keep.account.AccountManager
import com.book.keep.account.event.SignInResultEvent
import com.book.keep.activity.SettingActivity
import com.book.keep.arouter.ArConstant
import com.book.keep.databinding.FragmentMineBinding
import com.book.keep.home.mine.CommonFunctionAdapter
import com.book.keep.jsbridge.WebConfig
import com.book.keep.vip.VipActivity
import com.bumptech.glide.Glide
import com.smart.scan.library.log.wlb.StatisticEvent
import com.smart.scan.library.log.wlb.StatisticLogger
import com.smart.scan.library.ui.fragment.BaseVBFragment
import com.smart.scan.library.util.DateUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseVBFragment<FragmentMineBinding>(), View.OnClickListener {

    /**
     * Created in setupContent, so it must not be read before onInitializeView has run.
     */
    private lateinit var functionAdapter: CommonFunctionAdapter

    override fun createBinding(container: ViewGroup): FragmentMineBinding {
        return FragmentMineBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateView can run again for the same fragment instance when its view is rebuilt.
        // Registering a subscriber that is already registered makes EventBus throw, so the check
        // is needed; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onInitializeView(view: View) {
        super.onInitializeView(view)
        setClickListeners()
        setupContent()
    }

    private fun setClickListeners() {
        binding.ivToSet.setOnClickListener(this)
        binding.flPhotoContainer.setOnClickListener(this)
        binding.clUserLogin.setOnClickListener(this)
        binding.vgVipContainer.setOnClickListener(this)
    }

    private fun setupContent() {
        // With four columns, for example ten entries lay out as rows of 4, 4 and 2.
        binding.rvFunctions.layoutManager = GridLayoutManager(activity, 4)
        functionAdapter = CommonFunctionAdapter(activity)
        binding.rvFunctions.adapter = functionAdapter
        val arrayList = DefaultCategories.createDefaultCategories()
        functionAdapter.setItems(arrayList)
        // Draws the header from the account state held right now; onReceiveSignInEvent calls this
        // again later.
        updateLoginState()

        // The count includes the first day. If daysBetween gives 0 for a first launch earlier
        // today, the label reads 1; a first launch three days back reads 4.
        binding.tvKeepDay.text =
            String.format(
                getString(R.string.days_of_book_keeping),
                DateUtil.daysBetween(
                    System.currentTimeMillis(),
                    LaunchStats.getFirstLaunchTime()
                ) + 1
            )
    }

    private fun updateLoginState() {

        if (binding.tvUserName == null) return

        // This gives three header states: logged out, logged in without membership, and logged in
        // with membership. Both non-member states show the same set of membership views.
        val isLogin = AccountHelper.isLoggedIn()
        if (isLogin) {
            val nameText: String = AccountHelper.getUserInfo("usernickname2345")
            binding.tvUserName.text = nameText

            val avatar = AccountHelper.getUserInfo("useravatar2345")
            // context!! requires the fragment to be attached. The default photo shows until the
            // avatar loads.
            Glide.with(context!!).load(avatar).placeholder(R.drawable.user_photo_default)
                .into(binding.ivUserPhoto)

            if (AccountHelper.isVip()) {
                binding.ivVipLabel.visibility = View.VISIBLE
                binding.vgVip.visibility = View.VISIBLE
                binding.vgOpenVip.visibility = View.GONE

                val vipEndDate = AccountHelper.getUserInfo("uservipenddate")
                // A missing or empty end date shows the fixed no-expiry text instead of a date.
                if (vipEndDate.isNullOrEmpty()) {
                    binding.tvVipEndDate.text = "永久vip使用"
                } else {
                    binding.tvVipEndDate.text = "到期时间 $vipEndDate"
                }
            } else {
                binding.ivVipLabel.visibility = View.GONE
                binding.vgVip.visibility = View.GONE
                binding.vgOpenVip.visibility = View.VISIBLE
            }
        } else {
            // Resets the name and photo to defaults, so a redraw after sign-out does not keep the
            // last user's details.
            binding.tvUserName.text = "登录/注册"
            binding.ivUserPhoto.setImageResource(R.drawable.user_photo_default)

            binding.ivVipLabel.visibility = View.GONE
            binding.vgVip.visibility = View.GONE
            binding.vgOpenVip.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        // The throttle covers all four views, so a quick second tap on any of them is dropped.
        if (!ClickThrottle.isClickAllowed()) return
        when (v.id) {
            R.id.iv_to_set -> {
                // Opens settings only while a context is attached, but the click is reported
                // either way.
                context?.run {
                    SettingActivity.start(this)
                }
                StatisticLogger.report(StatisticEvent.Builder()
                    .type("click")
                    .target("setting")
                    .page("mine")
                    .build())
            }

            R.id.cl_user_login, R.id.fl_photo_container -> {
                navigateToLogin()
            }

            // Opens the membership web page with a light status bar font, then reports the click.
            R.id.vg_vip_container -> {
                VipActivity.start(
                    ArConstant.buildWebUrl(ArConstant.WebUrl.VIP), WebConfig.create()
                        .setStatusBarFontDark(false)
                )
                StatisticLogger.report(StatisticEvent.Builder()
                    .type("click")
                    .target("vip")
                    .page("mine")
                    .build())
            }

        }
    }

    /**
     * 前往登录页
     */
    private fun navigateToLogin() {
        // A tap on the header while signed in does nothing. After a login, the new header comes
        // through onReceiveSignInEvent.
        if (!AccountHelper.isLoggedIn()) {
            // 当前未登录时才拉起登录
            AccountManager.getInstance().loginDefault()
        }
    }

    //收到登录结果事件时刷新头像、名称和vip信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSignInEvent(event: SignInResultEvent?) {
        // The event's content is ignored; the header is rebuilt from AccountHelper's current
        // state.
        updateLoginState()
    }
}
