/*
 * Receives WeChat login callbacks. onCreate builds an IWXAPI for the configured app id and hands
 * the launching intent to WechatLoginHelper, which reports back through onReq or onResp. Requests
 * close the screen without being handled; responses go to WechatLoginHelper.handleResp before the
 * screen closes.
 */
package com.book.keep.third.wx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.book.keep.launch.os.AccountConfig
import com.galdetix.login.wechat.WechatLoginHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登陆回调界面
 */
open class WxEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, AccountConfig.wxAppId, true)
        if (intent != null && api != null) {
            WechatLoginHelper.handleIntent(intent, this, api!!)
        }
    }

    /**
     * Reuses the api built in onCreate; if that api is null, the new intent is dropped.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && api != null) {
            WechatLoginHelper.handleIntent(intent, this, api!!)
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        WechatLoginHelper.handleResp(resp)
        finish()
    }


}
