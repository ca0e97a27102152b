/*
 * Receives WeChat payment callbacks. The IWXAPI built in onCreate parses each incoming intent and
 * calls back onReq or onResp, and pay results are forwarded from onResp to WxPayHelper for
 * broadcast.
 */
package com.book.keep.third.wx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.book.keep.launch.os.AccountConfig
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

open class WxPayEntryActivity : Activity(), IWXAPIEventHandler {

    private val TAG = "BaseWXPayEntryActivity"
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate: $this")

        // If creating the api or parsing the launch intent fails, the screen closes, since no
        // callback would arrive to finish it.
        try {
            api = WXAPIFactory.createWXAPI(this, AccountConfig.wxAppId, true)
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i(TAG, "onNewIntent: $this, $intent")
        // Stores the new intent so that later getIntent calls see it rather than the launch
        // intent.
        setIntent(intent)
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onReq(req: BaseReq?) {
        Log.i(TAG, "onReq: $this, $req")
    }

    override fun onResp(resp: BaseResp?) {
        Log.i(TAG, "onResp: $this, $resp")
        // Only pay-type responses are posted, but every response, pay or not, still finishes the
        // screen.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d(TAG, "onPayFinish, $this, errCode = ${resp.errCode}")
            WxPayHelper.postPayResult(resp.errCode)
        }
        finish()
    }
}
