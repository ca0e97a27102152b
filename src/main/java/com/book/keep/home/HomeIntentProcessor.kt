/*
 * Routes an intent that reaches the main screen. A non-empty key_cmd extra switches the tab at
 * once. Otherwise the link extra picks the target: a main-activity route changes the tab, an http
 * link opens a web page, and anything else goes to the deeplink router. The result is false only
 * when neither extra has a value, including a null intent.
 */
package com.book.keep.home

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.book.keep.arouter.ARouterUtils
import com.book.keep.jsbridge.BridgeWebActivity
import com.smart.scan.library.util.WebUtils

class HomeIntentProcessor {
    companion object {
        private const val TAG = "HomeIntentProcessor"
        const val KEY_LINK = "key_link"

        fun process(intent: Intent?, mainView: IMainView): Boolean {
            val cmd = intent?.getStringExtra("key_cmd")
            if (!TextUtils.isEmpty(cmd)) {
                mainView.changeTab(cmd)
                return true
            }

            val link = intent?.getStringExtra(KEY_LINK)
            Log.d(TAG, "handle:  link = ${link}")
            if (link.isNullOrEmpty()) return false
            // Main-activity links carry the tab id in their key_cmd query parameter.
            if (link.contains("/ar/activity/main")) {
                val tabId = WebUtils.getQueryParam(link, "key_cmd")
                mainView.changeTab(tabId)
            } else if (link.startsWith("http")) {
                BridgeWebActivity.startWithUrl(link)
            } else {
                ARouterUtils.openDeeplink(link)
            }
            return true
        }
    }
}
