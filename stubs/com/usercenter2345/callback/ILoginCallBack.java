package com.usercenter2345.callback;

/*
 * Stand-in for the 2345 user-center sign-in SDK (a host sign-in service): written from the app's
 * calls; it signs a user in only on its own login screen, with a phone number, and sends nothing
 * off this machine.
 */
import com.usercenter2345.library1.model.User;

public interface ILoginCallBack {
    void onLoginSuccessV4(String cookie, String syncCode, String fp, String ticket, User user, int loginType);

    void onProtocolClick(String originalStr);

    void onPrivacyClick(String originalStr);

    void onOperatorProtocolClick(String protocolName, String protocolLink);

    void onPromotionCommitmentLetterClick(String originalStr);
}
