/*
 * Debug screen that opens a typed address. An empty field falls back to the field's hint.
 * Addresses beginning with "http" open in BridgeWebActivity with a WebConfig filled from the form,
 * and anything else goes to the system as an ACTION_VIEW intent.
 */
package com.book.keep.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.book.keep.R;
import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.ui.BaseActivity;

public class DebugWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_web);

        EditText input = findView(R.id.et_input);
        EditText title = findView(R.id.et_title);

        EditText statusBarColor = findView(R.id.et_status_bar_color);
        RadioGroup immersiveModeRadioGroup = findView(R.id.rg_immersive_mode);
        RadioGroup statusBarFontRadioGroup = findView(R.id.rg_status_bar_font);
        RadioGroup hasTitleBarRadioGroup = findView(R.id.rg_title_bar);

        setOnClick(R.id.btn_go, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = input.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    // Pressing go without typing uses the preset hint; if both are empty, nothing
                    // happens.
                    url = input.getHint().toString();
                }

                if (!TextUtils.isEmpty(url)) {
                    // The prefix check matches both http and https addresses.
                    if (url.startsWith("http")) {
                        WebConfig webConfig = new WebConfig();
                        // Each radio group becomes a boolean by comparing with a single button id,
                        // so a group with nothing checked counts as false.
                        webConfig.immersiveStatusBar =
                                immersiveModeRadioGroup.getCheckedRadioButtonId() == R.id.rb_immersive;
                        // The colour text is passed on as typed, without checking.
                        webConfig.statusBarColor = statusBarColor.getText().toString();
                        webConfig.statusBarFontDark =
                                statusBarFontRadioGroup.getCheckedRadioButtonId() == R.id.rb_font_dark;
                        webConfig.showTitleBar =
                                hasTitleBarRadioGroup.getCheckedRadioButtonId() == R.id.rb_has_title_bar;
                        webConfig.title = title.getText().toString();

                        BridgeWebActivity.start(url, webConfig);

                    } else {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The intent is started from AppRuntime's context rather than this
                        // activity, and FLAG_ACTIVITY_NEW_TASK lets the start work from a
                        // non-activity context.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppRuntime.getContext().startActivity(intent1);
                    }
                }
            }
        });
    }
}
