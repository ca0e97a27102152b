package com.galdetix.login.wechat;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/*
 * Stand-in for the WeChat login part of the sign-in SDK (a host sign-in service): it hands
 * WeChat's callback intent to the WeChat SDK and logs the result. Turning a WeChat code into a
 * sign-in needs the user-center server, which isn't here, so no WeChat result signs anyone in.
 */
public class WechatLoginHelper {

    private static final String TAG = "WechatLoginHelper";

    public static void handleIntent(Intent intent, IWXAPIEventHandler handler, IWXAPI api) {
        api.handleIntent(intent, handler);
    }

    public static void handleResp(BaseResp resp) {
        if (resp != null) {
            Log.d(TAG, "WeChat login result " + resp.errCode + " " + resp.errStr + "; not signed in");
        }
    }
}
