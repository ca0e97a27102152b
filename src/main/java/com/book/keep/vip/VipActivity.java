/*
 * Opens VipActivity, a bridge web page, from the AppRuntime context, passing the URL, an optional
 * WebConfig and enter and exit animation ids as intent extras.
 */
package com.book.keep.vip;

import android.content.Intent;

import com.book.keep.jsbridge.BridgeWebActivity;
import com.book.keep.jsbridge.WebConfig;
import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.util.WebUtils;

public class VipActivity extends BridgeWebActivity {
	
	public static void startWithUrl(String url) {
		start(url, new WebConfig(WebUtils.processUrl(url)));
	}
	
	public static void start(String url, WebConfig config) {
		launch(url, config, -1, -1);
	}
	
	public static void launch(String url, WebConfig config, int in, int out) {
		Intent intent = new Intent();
		intent.setClass(AppRuntime.getContext(), VipActivity.class);
		intent.putExtra("param_url", url);
		if (config != null) {
			intent.putExtra("param_web_config", config);
		}
		intent.putExtra("param_enter_anim_id", in);
		intent.putExtra("param_exit_anim_id", out);
		// An activity started from a context that is not an Activity needs this flag, so launch
		// works with whatever context AppRuntime returns.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppRuntime.getContext().startActivity(intent);
	}
}
