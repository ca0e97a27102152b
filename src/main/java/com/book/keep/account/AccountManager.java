/*
 * Wraps the user-center SDK in a lazily created singleton. ensureInit configures the SDK once with
 * stored credentials, UI options and the phone and WeChat login types, and installs callbacks that
 * clear local account data when the login status fails or the account is cancelled. Most public
 * entry points call ensureInit first and then open an SDK screen or send an SDK request. Login and
 * auto-login results store the ticket in AccountHelper, set it as the Scan-Ticket request header,
 * and hand off to AccountRemote to fetch the app's own user info, while signOut is the shared
 * cleanup path for several failure callbacks.
 */
package com.book.keep.account;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;

import com.book.keep.account.event.GetAvatarEvent;
import com.book.keep.account.event.SignInResultEvent;
import com.book.keep.home.DataChangeHelper;
import com.book.keep.launch.os.AccountConfig;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.launch.privacy.PermissionUtil;
import com.smart.scan.library.compat.ToastUtil;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.AppGlobal;
import com.usercenter2345.AutoLoginCallback;
import com.usercenter2345.UcInitCallBack;
import com.usercenter2345.UserAccountCancelCallback;
import com.usercenter2345.UserCenterSDK;
import com.usercenter2345.UserInfoChangedCallback;
import com.usercenter2345.callback.ILoginCallBack;
import com.usercenter2345.callback.ILoginStatusFailureCallBack;
import com.usercenter2345.callback.UserInfoRequestCallBack;
import com.usercenter2345.callback.UserLoginOutRequestCallBack;
import com.usercenter2345.config.UcDefaultConfig;
import com.usercenter2345.library1.model.UcLoginType;
import com.usercenter2345.library1.model.User;
import com.usercenter2345.library1.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountManager {

    private static final String TAG = "AccountManager";

    private static AccountManager instance;
    /**
     * Set to true only after initSdk completes without throwing, so a failed init is tried again
     * on the next entry-point call.
     */
    private boolean initialized = false;

    private AccountManager() {
    }

    /**
     * Lazily creates the single instance; the lock is taken only while instance is still null, and
     * the second null check stops two racing callers from each creating one.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the SDK configuration and registers the global SDK callbacks; it is reached only
     * through ensureInit. The context is cast to Application, so a context of another type throws
     * ClassCastException, which ensureInit catches, leaving initialized false.
     */
    private void initSdk() {
        UcDefaultConfig.UiOption uiOption = new UcDefaultConfig.UiOption()
                .setButtonTextColor(Color.WHITE)
                .setNeedLoginBackIcon(true)
                .setTitleAlignLeft(false);
        // The stored phone number goes to setUserInfoV4 together with the three V4 credentials
        // read below.
        String userPhone = AccountHelper.getString("userphone2345");

        // The login screen is configured with phone and WeChat types only; setWeChatId below
        // supplies AccountConfig.wxAppId for the WeChat type.
        List<String> loginTypeList = new ArrayList<>();
        loginTypeList.add(UcLoginType.PHONE);
        loginTypeList.add(UcLoginType.WX);

        // These three values are read under the same keys that autoLogin reads before it calls
        // the SDK.
        String syncCode = DataUtil.getSharePreData(AppRuntime.getContext(), "syncCodeV4");
        String fp = DataUtil.getSharePreData(AppRuntime.getContext(), "fpV4");
        String ticket = DataUtil.getSharePreData(AppRuntime.getContext(), "ticketV4");

        // Combines the account mid and the AES, IV and key values from AccountConfig with the
        // stored V4 credentials, the app channel and the UI options; SDK logging, fast verify and
        // the SDK's own permission requests are turned off.
        UcDefaultConfig ucDefaultConfig = new UcDefaultConfig()
                .setUserCenterInfo(AccountConfig.accountMid, AccountConfig.getUcAes(),
                        AccountConfig.getUcAesIv(), AccountConfig.getUcKey())
                .setUserInfoV4(userPhone, syncCode, fp, ticket)
                .setUiOptions(uiOption)
                .setAppChannel(AppGlobal.getAppChannel())
                .setLogEnable(false)
                .setFastVerifyEnable(false)
                .setNeedRequestPermission(false)
                .setLoginType(loginTypeList)
                .setWeChatId(AccountConfig.wxAppId)
                .setAutoRequest(true);

        UserCenterSDK.getInstance().setSaveUserProtocolStatus(false, false);

        // The init result code is only logged and permissionRefused is ignored, so an error code
        // from the SDK still lets ensureInit mark the manager initialized; only a thrown exception
        // prevents that.
        UserCenterSDK.getInstance().init((Application) AppRuntime.getContext(),
                ucDefaultConfig, new UcInitCallBack() {
                    @Override
                    public void initResult(int errCode, String msg) {
                        AppLogger.debug(TAG, "UserCenterSDK initResult code:" + errCode + " ,message:" + msg);
                    }

                    @Override
                    public void permissionRefused() {
                    }
                });

        // When the SDK reports the login status as failed, local account data is dropped and a
        // signed-out result is posted. The SDK logout is not called here, unlike in signOut.
        UserCenterSDK.getInstance().setLoginStatusFailureCallBack(new ILoginStatusFailureCallBack() {
            @Override
            public void onStatusFailure(int ucErrorCode, String s) {
                AccountHelper.clear();
                EventBus.getDefault().post(new SignInResultEvent(false));
            }
        });

        // 在用户账号被注销时需要处理的善后事项
        UserCenterSDK.getInstance().setAccountCallback(new UserAccountCancelCallback() {
            @Override
            public void onAccountCancel() {
                signOut();
            }
        });
    }

    private static void consumeResult(Boolean result) {
    }

    public void openChangePassword() {
        if (!this.initialized) {
            this.ensureInit();
        }
        UserCenterSDK.getInstance().toChangePasswordActivity();
    }

    /**
     * Restores a session only when AccountHelper reports a stored login; otherwise nothing
     * happens. The callback is registered before the autoLogin call so that the result of that
     * call is delivered to it.
     */
    public void autoLogin() {
        if (!this.initialized) {
            this.ensureInit();
        }

        AppLogger.debug(TAG, "autoLogin: ");

        if (AccountHelper.isLoggedIn()) {
            AppLogger.debug(TAG, "本地有 用户信息，用户中心SDK 自动登录");
            UserCenterSDK.getInstance().setAutoLoginCallback(new AutoLoginCallback() {
                @Override
                public void autoLoginFailResult(int i, String s) {
                    // 自动登录失败，需要处理后续清理工作
                    signOut();
                }

                @Override
                public void autoLoginResultSuccess(int i, String s, String s1, String s2, String s11, User user) {
                    // Code 0 stores the fresh ticket s11, passes the credentials to the SDK,
                    // switches the Scan-Ticket header to that ticket and fetches the app's user
                    // info through AccountRemote. Code 1 signs out, and any other code leaves all
                    // state untouched.
                    if (i == 0) {
                        AccountHelper.putString("Scan-Ticket", s11);
                        UserCenterSDK.getInstance().updateAccountV4(AppRuntime.getContext(), s2, s1, s11, s);
                        RequestSigner.putHeader("Scan-Ticket", s11);
                        AccountRemote.refreshUserInfo();
                    } else if (1 == i) {
                        // 清除所有用户痕迹
                        signOut();
                    }
                }
            });

            // Reads the stored Cookie plus the same three V4 keys that initSdk passes to the SDK
            // config.
            String cookie = DataUtil.getSharePreData(AppRuntime.getContext(), "Cookie");
            String syncCode = DataUtil.getSharePreData(AppRuntime.getContext(), "syncCodeV4");
            String fp = DataUtil.getSharePreData(AppRuntime.getContext(), "fpV4");
            String ticket = DataUtil.getSharePreData(AppRuntime.getContext(), "ticketV4");

            // 触发自动登录
            UserCenterSDK.getInstance().autoLogin(AppRuntime.getContext(), cookie, syncCode, fp, ticket);

            // Sets the header from the stored Scan-Ticket right after auto-login starts; a later
            // success with code 0 overwrites both the stored value and the header.
            String scanTicket = AccountHelper.getString("Scan-Ticket");
            RequestSigner.putHeader("Scan-Ticket", scanTicket);
        }
    }

    public void finishLogin() {
        UserCenterSDK.getInstance().finishLoginActivity();
    }

    /**
     * 注销账号接口
     */
    public void openCancelAccount() {
        // Opens the cancel-account screen only for a logged-in user, and unlike most entry points
        // it does not call ensureInit first.
        if (AccountHelper.isLoggedIn()) {
            UserCenterSDK.getInstance().toCancelAccountActivity();
        }
    }

    /**
     * 请求用户信息
     */
    public void requestUserInfo() {
        if (!this.initialized) {
            this.ensureInit();
        }

        // The avatar URL is saved under useravatar2345 and a GetAvatarEvent is posted only when
        // the user is non-null and its avatar is non-empty; a null user, an empty avatar or a
        // failure posts nothing.
        UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoRequestCallBack() {
            @Override
            public void onSuccess(User user) {
                //请求成功
                if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
                    //回调成功
                    AccountHelper.putString("useravatar2345", user.getAvatar());
                    GetAvatarEvent event = new GetAvatarEvent();
                    event.getSuccess = true;
                    event.url = user.getAvatar();
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                //请求失败
                //errCode错误码
                //errMsg错误信息
            }
        });
    }

    /**
     * 跳转绑定手机号
     *
     * @param activity activity
     */
    public void openBindPhone(Activity activity) {
        if (!this.initialized) {
            this.ensureInit();
        }
        UserCenterSDK.getInstance().toBindPhoneActivity(activity);
    }

    /**
     * 跳转设置头像
     *
     * @param activity activity
     */
    public void openChangeAvatar(Activity activity) {
        if (!this.initialized) {
            this.ensureInit();
        }
        UserCenterSDK.getInstance().toChangeAvatar(activity, "");
    }

    /**
     * Returns at once once init has succeeded. Any Throwable from initSdk is printed and
     * swallowed, leaving initialized false so that the next caller runs initSdk again.
     */
    public void ensureInit() {
        if (initialized) {
            return;
        }
        try {
            this.initSdk();
            this.initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the SDK profile-change callbacks: an avatar change re-requests user info, a
     * password change signs out, a phone change is saved locally, and email and nickname changes
     * are ignored. Unlike the login methods, it does not call ensureInit.
     */
    public void registerUserInfoListener() {
        AppLogger.debug(TAG, "initDelay: ");
        UserCenterSDK.getInstance().setUserInfoChangedCallback(new UserInfoChangedCallback() {

            /**
             * 用户头像发生变化
             */
            @Override
            public void onAvatarChanged() {
                requestUserInfo();
            }

            /**
             * 用户邮箱发生变化
             *
             * @param s 邮箱
             */
            @Override
            public void onEmailChanged(String s) {
            }

            /**
             * 用户昵称发生变化
             *
             * @param s 昵称
             */
            @Override
            public void onNicknameChanged(String s) {
            }

            /**
             * 用户密码发生变化
             */
            @Override
            public void onPasswordChanged() {
                signOut();
            }

            /**
             * 用户手机号发生变化
             *
             * @param s 手机号
             */
            @Override
            public void onPhoneChanged(String s) {
                AccountHelper.savePhone(s);
            }
        });
    }

    /**
     * Forwards the app's own login outcome to the SDK. AccountRemote calls this after its
     * user-info request, passing isAutoLogin true from getUserInfo and !showResult from
     * registerAccount.
     */
    public void onBusinessLoginResult(boolean isAutoLogin, boolean success) {
        if (!this.initialized) {
            this.ensureInit();
        }
        UserCenterSDK.getInstance().onBusinessLoginResult(isAutoLogin, success);
    }

    /**
     * Shared cleanup for account cancellation, failed auto-login and password change. It sends the
     * logout request through AccountRemote.requestDeviceInfo, clears local account data, posts a
     * signed-out SignInResultEvent, logs out of the SDK with callbacks that ignore the result, and
     * clears user config last. The toast appears on every call, including calls triggered by SDK
     * callbacks.
     */
    public void signOut() {
        ToastUtil.showToast("已退出登录");
        AccountRemote.requestDeviceInfo();

        AccountHelper.clear();
        EventBus.getDefault().post(new SignInResultEvent(false));
        UserCenterSDK.getInstance().loginOut(new UserLoginOutRequestCallBack() {
            @Override
            public void onResult(boolean b) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
        UserCenterSDK.getInstance().signOut();
        DataChangeHelper.clearUserConfig();
    }

    /**
     * Starts login with an empty source and a callback that discards the Boolean result.
     */
    public void loginDefault() {
        this.loginWithCallback(s -> {
            consumeResult(s);
        });
    }

    /**
     * Passes a null callback, so the outcome reaches the caller only through the posted
     * SignInResultEvent.
     */
    public void loginWithSource(String source) {
        this.loginInternal(source, null);
    }

    public void loginWithCallback(ICallback<Boolean> callback) {
        this.loginInternal("", callback);
    }

    /**
     * On V4 success the ticket s11 is stored, passed to the SDK and set as the Scan-Ticket header
     * before registerAccount fetches user info with showResult true. That shows toasts and reports
     * isAutoLogin false, and source is forwarded into the SignInResultEvent. Protocol and privacy
     * links open the app's own pages, while operator and promotion clicks are ignored.
     */
    public void loginInternal(String source, ICallback<Boolean> resultCallback) {
        if (!this.initialized) {
            this.ensureInit();
        }
        UserCenterSDK.getInstance().toLoginActivity(AppRuntime.getContext(), false, false, new ILoginCallBack() {
            @Override
            public void onLoginSuccessV4(String s, String s1, String s2, String s11, User user, int i) {
                AccountHelper.putString("Scan-Ticket", s11);
                UserCenterSDK.getInstance().updateAccountV4(AppRuntime.getContext(), s1, s2, s11, s);
                RequestSigner.putHeader("Scan-Ticket", s11);
                AccountRemote.registerAccount(source, user, s11, true, resultCallback);
            }

            @Override
            public void onProtocolClick(String originalStr) {
                PermissionUtil.openUserProtocol();
            }

            @Override
            public void onPrivacyClick(String originalStr) {
                PermissionUtil.openPrivacyPolicy();
            }

            @Override
            public void onOperatorProtocolClick(String protocolName, String protocolLink) {
            }

            @Override
            public void onPromotionCommitmentLetterClick(String originalStr) {
            }
        });
    }

}
