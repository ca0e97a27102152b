/*
 * Shows the settings screen: Starter.start opens it, onInitializeView runs setupData and then
 * initViews, and one onClick handles, by view id, each row and button registered with it. Rows
 * start the upgrade check, the user agreement, the privacy policy, a web page in
 * BridgeWebActivity, a customer service dialog or the test helper. The logout and account
 * cancellation buttons appear only for a logged-in user and close the screen after acting. The
 * logo has its own tap counter that also reaches the test helper.
 */
package com.book.keep.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import bill2.ClickThrottle
import com.book.keep.R
import com.book.keep.account.AccountHelper
import com.book.keep.account.AccountManager
import com.book.keep.databinding.ActivitySettingBinding
import com.book.keep.jsbridge.BridgeWebActivity
import com.book.keep.jsbridge.WebConfig
import com.book.keep.launch.os.AppRuntime
import com.book.keep.launch.privacy.PermissionUtil
import com.book.keep.test.TestHelperActivity
import com.book.keep.upgrade.UpgradeSdkHelper
import com.book.keep.widget.OneButtonDialog
import com.smart.scan.library.ui.BaseVBActivity
import com.smart.scan.library.util.AppGlobal

/**
 * Implements View.OnClickListener itself so initViews can register this on every row and button
 * instead of creating separate listeners.
 */
class SettingActivity : BaseVBActivity<ActivitySettingBinding>(), View.OnClickListener {

    /**
     * Uptimes of the last ten logo taps, oldest at index 0 and newest at the end; it starts as all
     * zeros.
     */
    private var tapTimes = LongArray(10)

    companion object Starter {
        // Builds an explicit intent for SettingActivity and starts it from the given context.
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // The test row starts hidden, so the logo tap sequence below is the on-screen route to the
        // test helper.
        binding.rlTest.visibility = View.GONE

        binding.ivBack.setOnClickListener(this)
        binding.rlTest.setOnClickListener(this)

        binding.rlUpgrade.setOnClickListener(this)
        binding.rlAgreement.setOnClickListener(this)
        binding.rlPrivacy.setOnClickListener(this)
        binding.rlService.setOnClickListener(this)
        binding.rlFilings.setOnClickListener(this)

        binding.tvNewVersion.text = "v ${AppGlobal.getVersionName()}"
        binding.tvFilingsDes.text = AppRuntime.getContext().getString(R.string.filing)

        // Login state is read once here, so the two account buttons keep this visibility while the
        // screen stays open; vSpace takes their place when they are hidden.
        if (AccountHelper.isLoggedIn()) {
            binding.tvExitLogin.visibility = View.VISIBLE
            binding.tvCancelAccount.visibility = View.VISIBLE
            binding.vSpace.visibility = View.GONE
        } else {
            binding.tvExitLogin.visibility = View.GONE
            binding.tvCancelAccount.visibility = View.GONE
            binding.vSpace.visibility = View.VISIBLE
        }

        binding.tvExitLogin.setOnClickListener(this)
        binding.tvCancelAccount.setOnClickListener(this)

        // Ten taps on the logo within two seconds open the test helper
        binding.ivLogo.setOnClickListener {
            tapTimes.let {
                // Shifts every timestamp one slot left, which drops the oldest, and stores the new
                // tap in the last slot.
                System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.size - 1)
                tapTimes[tapTimes.size - 1] = SystemClock.uptimeMillis()
            }
            // Index 0 now holds the tap nine taps before this one; ten taps at 1000, 1200 up to
            // 2800 ms give 1000 >= 2800 - 2000, so the helper opens.
            if (tapTimes[0] >= SystemClock.uptimeMillis() - 2000) {
                TestHelperActivity.launch(this)
                // Resetting to zeros means a full ten new taps are needed before the helper opens
                // again.
                tapTimes = LongArray(10)
            }
        }
    }

    private fun setupData() {}

    override fun isImmersive(): Boolean {
        return false
    }

    override fun createBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun onInitializeView(container: View) {
        super.onInitializeView(container)

        setupData()
        initViews()
    }

    override fun onClick(v: View) {
        // A tap that ClickThrottle rejects is ignored in every branch, including back.
        if (!ClickThrottle.isClickAllowed()) {
            return
        }

        when (v.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.rlUpgrade -> {
                UpgradeSdkHelper.getInstance().manualCheckUpdate()
            }

            R.id.rlAgreement -> {
                PermissionUtil.openUserProtocol()
            }

            R.id.rlFilings -> {
                // Builds a config with a title bar, dark status bar text, auto title and no common
                // parameters appended, then opens a fixed address with it.
                val config = WebConfig.create().setShowTitleBar(true)
                    .setStatusBarFontDark(true)
                    .setAutoTitle(true)
                    .setAppendCommonParams(false)
                BridgeWebActivity.start("https://beian.miit.gov.cn", config)
            }

            R.id.rlPrivacy -> {
                PermissionUtil.openPrivacyPolicy()
            }

            R.id.rlService -> {
                val tip = getString(R.string.tip_customer_service)
                val userNo: String = AccountHelper.getUserInfo("userNo")
                // With a non-empty userNo the message has two lines, the tip and then the user
                // number label followed by the number; otherwise it is just the tip.
                val message = if (!TextUtils.isEmpty(userNo)) {
                    """
                        $tip
                        ${getString(R.string.tip_user_no)}$userNo
                        """.trimIndent()
                } else {
                    tip
                }
                OneButtonDialog.create(this).setMessage(message).setCentered(true).setButtonText(R.string.ok).show()
            }

            R.id.rlTest -> {
                TestHelperActivity.launch(this)
            }

            R.id.tv_cancel_account -> {
                // Both account actions close the screen right after the AccountManager call
                // returns.
                AccountManager.getInstance().openCancelAccount()
                finish()
            }

            R.id.tv_exit_login -> {
                AccountManager.getInstance().signOut()
                finish()
            }
        }
    }
}
