/*
 * Wraps one shared WeChat IWXAPI for payments. ensureRegistered lazily creates and registers it,
 * sendRequest and pay route requests through it, and payment results from WxPayEntryActivity come
 * back through postPayResult as a WxPayRespEvent on the default EventBus. The registered flag
 * gates creation, so after unregister the next ensureRegistered builds a fresh api.
 */
package com.book.keep.third.wx

import com.book.keep.launch.os.AccountConfig
import com.book.keep.launch.os.AppRuntime
import com.book.keep.third.event.WxPayRespEvent
import com.google.gson.JsonObject
import com.smart.scan.library.util.AppUtil
import com.smart.scan.library.util.JsonUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

object WxPayHelper {

    const val WECHAT_PACKAGE = "com.tencent.mm"

    private var api: IWXAPI? = null

    private var registered = false

    @JvmStatic
    fun isPaySupported(): Boolean {
        ensureRegistered()
        // With no api the value falls back to 0, so the check fails; otherwise the installed app's
        // supported API value must reach the fixed threshold.
        return (api?.wxAppSupportAPI ?: 0) >= 654314752
    }

    @JvmStatic
    fun isWxInstalled(): Boolean {
        // Does not register first, so until an api exists it falls back to checking whether the
        // WeChat package is installed.
        return api?.isWXAppInstalled ?: AppUtil.isAppInstalled(
            AppRuntime.getContext(),
            WECHAT_PACKAGE
        )
    }

    @JvmStatic
    fun postPayResult(code: Int) {
        EventBus.getDefault().post(WxPayRespEvent(code))
    }

    @JvmStatic
    fun ensureRegistered() {
        if (registered) {
            return
        }

        val appId = AccountConfig.wxAppId
        api = WXAPIFactory.createWXAPI(AppRuntime.getContext(), appId, true)
        api?.registerApp(appId)
        registered = true
    }

    /**
     * 此方法会自动创建并写入transaction
     * @param req 微信支付或OpenSDK请求对象
     */
    @JvmStatic
    fun sendRequest(req: BaseReq?) {
        ensureRegistered()
        // Stamps each request with the current time in milliseconds as its transaction id.
        req?.transaction = System.currentTimeMillis().toString()
        api?.sendReq(req)
    }

    @JvmStatic
    fun pay(params: JsonObject?) {
        if (params == null) {
            return
        }
        val orderRequest = PayReq()
        // Each missing key becomes an empty string rather than aborting the request.
        orderRequest.appId = JsonUtil.getString(params, "appId", "")
        orderRequest.partnerId = JsonUtil.getString(params, "partnerId", "")
        orderRequest.prepayId = JsonUtil.getString(params, "prepayId", "")
        orderRequest.packageValue = JsonUtil.getString(params, "packageValue", "")
        orderRequest.nonceStr = JsonUtil.getString(params, "nonceStr", "")
        orderRequest.timeStamp = JsonUtil.getString(params, "timeStamp", "")
        orderRequest.sign = JsonUtil.getString(params, "sign", "")
        orderRequest.signType = JsonUtil.getString(params, "signType", "")
        sendRequest(orderRequest)
    }

    @JvmStatic
    fun unregister() {
        if (!registered) {
            return
        }
        api?.unregisterApp()
        registered = false
    }

}
