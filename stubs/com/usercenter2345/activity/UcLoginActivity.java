package com.usercenter2345.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.usercenter2345.UserCenterSDK;

/*
 * Stand-in for the 2345 user-center sign-in SDK's screens (a host sign-in service): the login
 * screen (a phone number and a button) and the account-cancel screen (a confirm button).
 */
public class UcLoginActivity extends Activity {

    public static final String EXTRA_MODE = "uc_mode";
    public static final String MODE_LOGIN = "login";
    public static final String MODE_CANCEL = "cancel";

    private EditText phoneInput;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserCenterSDK sdk = UserCenterSDK.getInstance();
        sdk.onScreenShown(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        button = new Button(this);
        if (MODE_CANCEL.equals(getIntent().getStringExtra(EXTRA_MODE))) {
            button.setText("注销账号");
            button.setOnClickListener(v -> {
                sdk.cancelAccount();
                finish();
            });
        } else {
            phoneInput = new EditText(this);
            phoneInput.setHint("手机号");
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneInput.setText(sdk.getConfig().getUserPhone());
            layout.addView(phoneInput);
            button.setText("登录");
            button.setTextColor(sdk.getConfig().getButtonTextColor());
            button.setOnClickListener(v -> {
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                sdk.signInWithPhone(this, phone);
            });
        }
        layout.addView(button);
        setContentView(layout);
    }

    public EditText getPhoneInput() {
        return phoneInput;
    }

    public Button getButton() {
        return button;
    }
}
