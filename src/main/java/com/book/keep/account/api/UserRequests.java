/*
 * Wraps the two LoginApi requests so that callers get every result through a RequestCallback. The
 * user-info request is the one that does more: after a successful fetch it refreshes phone info
 * and may ask ReportHandler to fetch the report. Each request body is an RxJava OnSubscribe
 * started by subscribe() on the io scheduler, and it hands the HTTP call to enqueue. The outcome
 * then arrives later through the Callback.
 */
package com.book.keep.account.api;

import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.account.report.ReportHandler;
import com.smart.scan.library.http.Call;
import com.smart.scan.library.http.Callback;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.http.bean.Response;
import com.smart.scan.library.phone.PhoneInfo;
import com.smart.scan.library.util.NullCheckUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserRequests {


    /**
     * Runs only after a user-info response with code 200 and non-null data. needSync is passed
     * through unchanged.
     */
    static void afterLogin(boolean needSync) {
        syncPhoneAndReport(needSync);
    }

    /**
     * Same as fetchUserInfoAndSync with needSync true, so a successful fetch also fetches the
     * report.
     */
    public static void fetchUserInfo(final RequestCallback<UserInfoEntity> callback) {
        fetchUserInfoAndSync(callback, true);
    }


    public static void fetchUserInfoAndSync(final RequestCallback<UserInfoEntity> callback, boolean needSync) {
        // When NullCheckUtils.hasNull flags the callback, no request is made at all.
        if (NullCheckUtils.hasNull(callback)) {
            return;
        }
        // Results reach the caller only through callback; nothing is emitted to subscriber.
        Observable.create(new Observable.OnSubscribe<UserInfoEntity>() {
            @Override
            public void call(final Subscriber<? super UserInfoEntity> subscriber) {
                final Call<Response<UserInfoEntity>> userInfo = LoginApiHolder.getLoginApi().getUserInfo();
                userInfo.enqueue(new Callback<Response<UserInfoEntity>>() {
                    @Override
                    public void onResponse(Call<Response<UserInfoEntity>> call, Response<UserInfoEntity> response) {
                        // Each path ends with one onFail or onSuccess followed by onCompleted. A
                        // null body becomes code -1 with "no response".
                        if (response == null) {
                            callback.onFail(-1, "no response");
                            callback.onCompleted();
                            return;
                        }
                        // Success needs both code 200 and data. A 200 with null data goes to
                        // onFail with code 200 and the server message. The callback hears of
                        // success before afterLogin runs.
                        if (response.getCode() == 200 && response.getData() != null) {
                            callback.onSuccess(response.getData());
                            UserRequests.afterLogin(needSync);
                        } else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }
                        callback.onCompleted();
                    }

                    @Override
                    public void onFailure(Call<Response<UserInfoEntity>> call, Throwable t) {
                        // Transport errors use code -1 and the throwable's message, which may be
                        // null.
                        callback.onFail(-1, t.getMessage());
                        callback.onCompleted();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * Phone info is refreshed on every successful fetch. The report is fetched only when needSync
     * is true.
     */
    private static void syncPhoneAndReport(boolean needSync) {
        PhoneInfo.refresh();
        if (needSync) {
            ReportHandler.INSTANCE.fetchReport();
        }
    }


    /**
     * Any code 200 counts as success, and getData is passed on even when null. Other codes go to
     * onFail, and every path then calls onCompleted.
     */
    public static void logout(final RequestCallback<Object> callback) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                final Call<Response<Object>> userInfo = LoginApiHolder.getLoginApi().userLoginOut();
                userInfo.enqueue(new Callback<Response<Object>>() {
                    @Override
                    public void onResponse(Call<Response<Object>> call, Response<Object> response) {
                        if (response == null) {
                            callback.onFail(-1, "no response");
                            callback.onCompleted();
                            return;
                        }
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }
                        callback.onCompleted();
                    }

                    @Override
                    public void onFailure(Call<Response<Object>> call, Throwable t) {
                        callback.onFail(-1, t.getMessage());
                        callback.onCompleted();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }
}
