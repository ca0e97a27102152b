/*
 * Shows a debug screen that lists the current account's user-info fields plus a few extra
 * identifiers. Its buttons trigger login, sign-out, account cancellation and a login-config
 * refresh. The list is built as a JsonObject and shown one key per row by InfoAdapter. It is
 * rebuilt whenever a SignInResultEvent arrives on the main thread. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.book.keep.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.book.keep.R
import com.book.keep.account.event.SignInResultEvent
import com.book.keep.databinding.ActivityDebugAccountBinding
import com.book.keep.databinding.LayoutFuncLineBinding
import com.book.keep.jsbridge.BridgeDataFactory
import com.book.keep.launch.os.AccountConfig
import com.book.keep.launch.os.AppRuntime
import com.google.gson.JsonObject
import com.smart.scan.library.phone.PhoneInfo
import com.smart.scan.library.ui.ImmersiveActivity
import com.union.account.UserCenterHttpHelper
import com.usercenter2345.library1.util.DataUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DebugAccountActivity : ImmersiveActivity() {
    private lateinit var mDataBinding: ActivityDebugAccountBinding
    private lateinit var mInfoAdapter: InfoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_debug_account)
        // Registered here and unregistered in onDestroy, so sign-in events refresh the list only
        // while this screen exists.
        EventBus.getDefault().register(this)
        mDataBinding.rvInfo.layoutManager = LinearLayoutManager(this)
        // Snapshot taken at creation; later account changes show only after a SignInResultEvent.
        mInfoAdapter = InfoAdapter(this, createInfoJson())
        mDataBinding.rvInfo.adapter = mInfoAdapter

        mDataBinding.btnLogin.setOnClickListener {
            AccountManager.getInstance().loginDefault()
        }

        mDataBinding.btnLogout.setOnClickListener {
            AccountManager.getInstance().signOut()
        }

        mDataBinding.btnLogoff.setOnClickListener {
            AccountManager.getInstance().openCancelAccount()
        }

        mDataBinding.btnRefreshConfig.setOnClickListener {
            UserCenterHttpHelper.fetchLoginConfig(applicationContext, AccountConfig.accountMid)
        }
    }

    private fun createInfoJson(): JsonObject {
        val info = BridgeDataFactory.createUserInfo().toJsonObject()
        // This pair serves as a separator row between the user-info fields and the extra fields
        // added below it.
        info.addProperty("-----", "-----")
        info.addProperty("50uid", PhoneInfo.getUid())
        info.addProperty("ticketInSDK", DataUtil.getSharePreData(AppRuntime.getContext(), "ticketV4"))
        return info
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSignInEvent(event: SignInResultEvent?) {
        Log.d(TAG, "onReceiveSignInEvent: ")
        // Rebuilds the whole JSON and swaps it into the adapter, so every row is redrawn.
        mInfoAdapter.updateData(createInfoJson())
    }

    companion object {
        private const val TAG = "DebugAccountActivity"

        @JvmStatic
        fun start() {
            // AppRuntime's context need not be an Activity, and starting an activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            val intent = Intent(AppRuntime.getContext(), DebugAccountActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppRuntime.getContext().startActivity(intent)
        }
    }

    /**
     * Shows each top-level key of a JsonObject as one "key: value" row. items holds the keys in
     * keySet order, so a row position maps to a key.
     */
    class InfoAdapter(private val context: Context, datas: JsonObject) :
        RecyclerView.Adapter<InfoAdapter.ViewHolder>() {
        private var data: JsonObject = datas
        private val items = arrayListOf<String>()

        init {
            items.addAll(data.keySet())
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.layout_func_line, parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            // This count matches items.size because items is filled from the same keySet.
            return data.size()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val key = items[position]
            // data.get returns a JsonElement, so string values print in JSON form with quotes: key
            // "50uid" with value abc shows as 50uid: "abc".
            holder.dataBinding.tvCate.text = "$key: ${data.get(key)}"
        }

        fun updateData(jo: JsonObject) {
            data = jo
            items.clear()
            // items is refilled before notifyDataSetChanged, so the count and the keys agree when
            // rows rebind.
            items.addAll(data.keySet())
            notifyDataSetChanged()
        }

        class ViewHolder(var dataBinding: LayoutFuncLineBinding) :
            RecyclerView.ViewHolder(dataBinding.root)
    }
}
