package com.usercenter2345;

/*
 * Stand-in for the 2345 user-center sign-in SDK (a host sign-in service): written from the app's
 * calls; it signs a user in only on its own login screen, with a phone number, and sends nothing
 * off this machine.
 */
import com.usercenter2345.library1.model.User;

public interface AutoLoginCallback {
    void autoLoginFailResult(int code, String msg);

    /** code 0: signed in again with the given values; 1: the stored sign-in is no longer valid. */
    void autoLoginResultSuccess(int code, String cookie, String fp, String syncCode, String ticket, User user);
}
