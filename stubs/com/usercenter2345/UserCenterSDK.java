package com.usercenter2345;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.book.keep.server.KeepServer;
import com.usercenter2345.activity.UcLoginActivity;
import com.usercenter2345.callback.ILoginCallBack;
import com.usercenter2345.callback.ILoginStatusFailureCallBack;
import com.usercenter2345.callback.UserInfoRequestCallBack;
import com.usercenter2345.callback.UserLoginOutRequestCallBack;
import com.usercenter2345.config.UcDefaultConfig;
import com.usercenter2345.library1.model.User;
import com.usercenter2345.library1.util.DataUtil;

import java.lang.ref.WeakReference;
import java.util.UUID;

/*
 * Stand-in for the 2345 user-center sign-in SDK (a host sign-in service). Its login screen
 * (UcLoginActivity) signs a user in with a phone number only when the user taps its button: the
 * ticket comes from the app's server stand-in (KeepServer.issueTicket). Its account screen cancels
 * the account when the user confirms. Nothing is sent off this machine.
 */
public class UserCenterSDK {

    private static final String TAG = "UserCenterSDK";
    private static final UserCenterSDK instance = new UserCenterSDK();

    private Context context;
    private UcDefaultConfig config = new UcDefaultConfig();
    private ILoginCallBack loginCallBack;
    private AutoLoginCallback autoLoginCallback;
    private UserAccountCancelCallback accountCallback;
    private WeakReference<Activity> shownScreen;

    public static UserCenterSDK getInstance() {
        return instance;
    }

    public void init(Application application, UcDefaultConfig config, UcInitCallBack callBack) {
        this.context = application;
        this.config = config;
        if (callBack != null) {
            callBack.initResult(0, "init success");
        }
    }

    public void setSaveUserProtocolStatus(boolean agreed, boolean save) {
        Log.d(TAG, "setSaveUserProtocolStatus " + agreed + " " + save);
    }

    /** Nothing here ends a sign-in behind the app's back, so this is never called. */
    public void setLoginStatusFailureCallBack(ILoginStatusFailureCallBack callBack) {
    }

    public void setAccountCallback(UserAccountCancelCallback callback) {
        this.accountCallback = callback;
    }

    public void setAutoLoginCallback(AutoLoginCallback callback) {
        this.autoLoginCallback = callback;
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
    }

    public UcDefaultConfig getConfig() {
        return config;
    }

    /** Opens the login screen; the callback runs when the user signs in there. */
    public void toLoginActivity(Context context, boolean fastLogin, boolean showLoading, ILoginCallBack callBack) {
        this.loginCallBack = callBack;
        startScreen(context, UcLoginActivity.MODE_LOGIN);
    }

    public void toCancelAccountActivity() {
        startScreen(context, UcLoginActivity.MODE_CANCEL);
    }

    public void toChangePasswordActivity() {
        Log.d(TAG, "changing the password is not offered here");
    }

    public void toBindPhoneActivity(Activity activity) {
        Log.d(TAG, "binding a phone is not offered here");
    }

    public void toChangeAvatar(Activity activity, String source) {
        Log.d(TAG, "changing the avatar is not offered here");
    }

    private void startScreen(Context from, String mode) {
        Intent intent = new Intent(from, UcLoginActivity.class);
        intent.putExtra(UcLoginActivity.EXTRA_MODE, mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    public void onScreenShown(Activity screen) {
        shownScreen = new WeakReference<>(screen);
    }

    /** The user asked to sign in with this phone on the login screen. */
    public void signInWithPhone(Activity screen, String phone) {
        context = screen.getApplicationContext();
        String ticket = KeepServer.start().issueTicket(phone);
        String fp = DataUtil.getSharePreData(context, "fpV4");
        if (fp.isEmpty()) {
            fp = UUID.randomUUID().toString();
        }
        DataUtil.prefs(context).edit().putString("phoneV4", phone).apply();
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccessV4(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                    fp, ticket, new User(phone), 0);
        }
    }

    /** The user confirmed cancelling the account on the account screen. */
    public void cancelAccount() {
        clearSignIn();
        if (accountCallback != null) {
            accountCallback.onAccountCancel();
        }
    }

    public void finishLoginActivity() {
        Activity screen = shownScreen == null ? null : shownScreen.get();
        if (screen != null) {
            screen.finish();
        }
    }

    public void updateAccountV4(Context context, String syncCode, String fp, String ticket, String cookie) {
        DataUtil.prefs(context).edit()
                .putString("syncCodeV4", syncCode)
                .putString("fpV4", fp)
                .putString("ticketV4", ticket)
                .putString("Cookie", cookie)
                .apply();
    }

    /** Signs in again with the stored ticket; without one the auto-login fails. */
    public void autoLogin(Context context, String cookie, String syncCode, String fp, String ticket) {
        this.context = context;
        if (autoLoginCallback == null) {
            return;
        }
        if (ticket == null || ticket.isEmpty()) {
            autoLoginCallback.autoLoginFailResult(-1, "not signed in");
        } else {
            User user = new User(DataUtil.getSharePreData(context, "phoneV4"));
            autoLoginCallback.autoLoginResultSuccess(0, cookie, fp, syncCode, ticket, user);
        }
    }

    /** The signed-in user, if any (no avatar is kept here). */
    public void requestUserInfoV4(UserInfoRequestCallBack callBack) {
        String phone = context == null ? "" : DataUtil.getSharePreData(context, "phoneV4");
        if (phone.isEmpty()) {
            callBack.onFail(-1, "not signed in");
        } else {
            callBack.onSuccess(new User(phone));
        }
    }

    /** The app's own sign-in failed: the SDK forgets its sign-in too. */
    public void onBusinessLoginResult(boolean isAutoLogin, boolean success) {
        if (!success) {
            clearSignIn();
        }
    }

    public void loginOut(UserLoginOutRequestCallBack callBack) {
        clearSignIn();
        if (callBack != null) {
            callBack.onResult(true);
        }
    }

    public void signOut() {
        clearSignIn();
    }

    private void clearSignIn() {
        if (context != null) {
            DataUtil.prefs(context).edit().remove("ticketV4").remove("syncCodeV4").remove("Cookie")
                    .remove("phoneV4").apply();
        }
    }
}
