package com.usercenter2345.config;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the 2345 user-center sign-in SDK (a host sign-in service): the settings the app
 * hands to init. The login screen uses the stored phone, the button colour and the login types.
 */
public class UcDefaultConfig {

    String mid;
    String aesKey;
    String aesIv;
    String ucKey;
    String userPhone = "";
    String appChannel;
    String weChatId;
    boolean logEnable;
    boolean fastVerifyEnable;
    boolean needRequestPermission;
    boolean autoRequest;
    UiOption uiOption = new UiOption();
    List<String> loginTypes = new ArrayList<>();

    public static class UiOption {
        int buttonTextColor;
        boolean needLoginBackIcon;
        boolean titleAlignLeft;

        public UiOption setButtonTextColor(int color) {
            this.buttonTextColor = color;
            return this;
        }

        public UiOption setNeedLoginBackIcon(boolean need) {
            this.needLoginBackIcon = need;
            return this;
        }

        public UiOption setTitleAlignLeft(boolean left) {
            this.titleAlignLeft = left;
            return this;
        }
    }

    public UcDefaultConfig setUserCenterInfo(String mid, String aesKey, String aesIv, String ucKey) {
        this.mid = mid;
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.ucKey = ucKey;
        return this;
    }

    /** The last signed-in phone; the sync code, fingerprint and ticket are kept by the SDK itself. */
    public UcDefaultConfig setUserInfoV4(String phone, String syncCode, String fp, String ticket) {
        this.userPhone = phone == null ? "" : phone;
        return this;
    }

    public UcDefaultConfig setUiOptions(UiOption uiOption) {
        this.uiOption = uiOption;
        return this;
    }

    public UcDefaultConfig setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public UcDefaultConfig setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public UcDefaultConfig setFastVerifyEnable(boolean fastVerifyEnable) {
        this.fastVerifyEnable = fastVerifyEnable;
        return this;
    }

    public UcDefaultConfig setNeedRequestPermission(boolean need) {
        this.needRequestPermission = need;
        return this;
    }

    public UcDefaultConfig setLoginType(List<String> loginTypes) {
        this.loginTypes = loginTypes;
        return this;
    }

    public UcDefaultConfig setWeChatId(String weChatId) {
        this.weChatId = weChatId;
        return this;
    }

    public UcDefaultConfig setAutoRequest(boolean autoRequest) {
        this.autoRequest = autoRequest;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getButtonTextColor() {
        return uiOption.buttonTextColor;
    }
}
