package com.usercenter2345.callback;

/*
 * Stand-in for the 2345 user-center sign-in SDK (a host sign-in service): written from the app's
 * calls; it signs a user in only on its own login screen, with a phone number, and sends nothing
 * off this machine.
 */

public interface UserLoginOutRequestCallBack {
    void onResult(boolean success);

    void onFail(int errCode, String errMsg);
}
