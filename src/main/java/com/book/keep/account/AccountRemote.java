/*
 * Connects the user-center login to the app's own user-info request and reports the outcome.
 * getUserInfo and registerAccount both call UserRequests.fetchUserInfo. On success they save the
 * result through AccountHelper, post a signed-in SignInResultEvent, tell AccountManager the
 * business login succeeded, and refresh auto-switch and reminder data. On failure they clear
 * AccountHelper and report failure to AccountManager, while requestDeviceInfo sends the logout
 * request and only logs when it completes.
 */
package com.book.keep.account;

import androidx.annotation.Nullable;

import com.book.keep.R;
import com.book.keep.account.api.UserRequests;
import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.account.event.SignInResultEvent;
import com.book.keep.home.DataChangeHelper;
import com.book.keep.home.api.BillRemoteApi;
import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.compat.ToastUtil;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.DataLog;
import com.usercenter2345.library1.model.User;

import org.greenrobot.eventbus.EventBus;

public class AccountRemote {

    /**
     * Refresh with no caller callback; AccountManager uses it after an auto-login succeeds with
     * code 0.
     */
    public static void refreshUserInfo() {
        getUserInfo(null);
    }

    /**
     * Both outcomes call AccountManager.onBusinessLoginResult with isAutoLogin true. On failure
     * the caller always receives code -1 and "failed", not the server's code and message.
     */
    public static void getUserInfo(@Nullable RequestCallback<UserInfoEntity> infoCallback) {
        UserRequests.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                AccountHelper.saveUserInfo(result);
                EventBus.getDefault().post(new SignInResultEvent(true));
                AccountManager.getInstance().onBusinessLoginResult(true, true);

                DataLog.debug("DataChangeHelper", "getUserInfo success");
                BillRemoteApi.fetchAutoSwitch();
                DataChangeHelper.refreshRemind();
                if (infoCallback != null) {
                    infoCallback.onSuccess(result);
                }
            }

            @Override
            public void onCompleted() {
                if (infoCallback != null) {
                    infoCallback.onCompleted();
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                AccountHelper.clear();
                AccountManager.getInstance().onBusinessLoginResult(true, false);
                if (infoCallback != null) {
                    infoCallback.onFail(-1, "failed");
                }
            }
        });
    }

    /**
     * Sends UserRequests.logout. Success and failure are ignored, and completion only writes a
     * debug log.
     */
    public static void requestDeviceInfo() {
        UserRequests.logout(new RequestCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object o) {

            }

            @Override
            public void onFail(int code, @Nullable String msg) {

            }

            @Override
            public void onCompleted() {
                AppLogger.debug("LoginPresenter", "退登，使用设备信息 请求用户信息");
            }
        });
    }

    /**
     * showResult controls the toasts and is inverted into the isAutoLogin flag, so the login
     * screen's true becomes isAutoLogin false. The user and ticket are saved only after the
     * user-info request succeeds. On failure local data is cleared and the login screen is still
     * closed, and resultCallback may be null.
     */
    public static void registerAccount(
            String source,
            User user,
            String ticket,
            boolean showResult,
            ICallback<Boolean> resultCallback
    ) {
        UserRequests.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(UserInfoEntity result) {
                if (showResult) {
                    ToastUtil.showMessage(AppRuntime.getContext().getString(R.string.login_success));
                }
                AccountHelper.saveAccount(user, ticket, result);

                EventBus.getDefault().post(new SignInResultEvent(true, source));
                AccountManager.getInstance().finishLogin();
                AccountManager.getInstance().onBusinessLoginResult(!showResult, true);
                DataLog.debug("DataChangeHelper", "register success");
                BillRemoteApi.fetchAutoSwitch();
                DataChangeHelper.refreshRemind();
                if (resultCallback != null) {
                    resultCallback.onResult(true);
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                if (showResult) {
                    ToastUtil.showMessage(AppRuntime.getContext().getString(R.string.network_exception));
                }
                AccountHelper.clear();
                AccountManager.getInstance().finishLogin();
                AccountManager.getInstance().onBusinessLoginResult(!showResult, false);
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        });
    }

}
