/*
 * Runs the four reminder network calls (add, edit, delete and list) and reports each result
 * through a RequestCallback. Each public method wraps its private do-method in an Observable
 * subscribed on the io scheduler, so signing and enqueueing happen off the calling thread. The
 * request is then queued on the shared RemindApi. Every response path calls exactly one of
 * onSuccess or onFail and then onCompleted, and a transport error is reported as code -1 with the
 * throwable's message. Add and list treat a 200 without data as a failure, while edit and delete
 * pass null to onSuccess.
 */
package com.book.keep.remind.api;

import com.book.keep.launch.os.AppRuntime;
import com.book.keep.remind.bean.CreateResponse;
import com.book.keep.remind.entity.FetchNoticeEntity;
import com.book.keep.remind.entity.UpdateNoticeEntity;
import com.smart.scan.library.http.Call;
import com.smart.scan.library.http.Callback;
import com.smart.scan.library.http.HttpConfig;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.http.bean.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemindNoticeService {

    /**
     * Returns at once; the outcome arrives later through the callback.
     */
    public static void deleteNotice(final int id, final RequestCallback<Object> callback){
        Observable.create(subscriber -> doDeleteNotice(id, callback, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void doDeleteNotice(int id, final RequestCallback callback, Subscriber subscriber){

        // Builds the request body from the single id pair, signed with the app context and the
        // default HTTP config.
        String requestJson = RequestSigner.signKeyValue(AppRuntime.getContext(),
                "id", id, HttpConfig.getDefault());

        RemindApiHolder.getApi()
                .deleteNotice(requestJson)
                .enqueue(new Callback<Response<Object>>() {
                    @Override
                    public void onResponse(Call<Response<Object>> call, Response<Object> response) {
                        // A null response gives code -1 and "no response". Otherwise the server
                        // code decides: 200 succeeds, and any other code, for example 500, is
                        // passed to onFail unchanged along with the server message.
                        if(response == null) {
                            callback.onFail(-1,"no response");
                        }else if(response.getCode() == 200) {
                            callback.onSuccess(null);
                        }
                        else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }

                        // Called after whichever branch ran, so onCompleted follows every result.
                        callback.onCompleted();
                    }

                    @Override
                    public void onFailure(Call<Response<Object>> call, Throwable t) {
                        // Network and parsing failures have no server code, so -1 marks them.
                        // Throwable.getMessage may return null.
                        callback.onFail(-1, t.getMessage());
                        callback.onCompleted();
                    }
                });
    }

    /**
     * Posts a new reminder. On success the callback receives the server's CreateResponse.
     */
    public static void addNotice(final UpdateNoticeEntity entity,final RequestCallback<CreateResponse> callback) {
        Observable.create(subscriber -> doAddNotice(entity, callback, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void doAddNotice(UpdateNoticeEntity entity, final RequestCallback callback, Subscriber subscriber) {
        // The whole entity is signed into the JSON body, unlike delete, which signs one key-value
        // pair.
        String requestJson = RequestSigner.signEntity(AppRuntime.getContext(), entity, HttpConfig.getDefault());

        RemindApiHolder.getApi()
                .addNotice(requestJson)
                .enqueue(new Callback<Response<CreateResponse>>() {
                    @Override
                    public void onResponse(Call<Response<CreateResponse>> call, Response<CreateResponse> response) {
                        if(response == null) {
                            callback.onFail(-1,"no response");
                        }else if(response.getCode() == 200 && response.getData() != null) {
                            callback.onSuccess(response.getData());
                        }
                        else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }

                        callback.onCompleted();

                    }

                    @Override
                    public void onFailure(Call<Response<CreateResponse>> call, Throwable t) {
                        callback.onFail(-1, t.getMessage());
                        callback.onCompleted();

                    }
                });
    }


    /**
     * Same flow as addNotice, but against the edit endpoint, and success carries no data.
     */
    public static void editNotice(final UpdateNoticeEntity entity,final RequestCallback<Object> callback){
        Observable.create(subscriber -> doEditNotice(entity, callback, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void doEditNotice(UpdateNoticeEntity entity, final RequestCallback callback, Subscriber subscriber) {
        String requestJson = RequestSigner.signEntity(AppRuntime.getContext(), entity, HttpConfig.getDefault());

        RemindApiHolder.getApi()
                .editNotice(requestJson)
                .enqueue(new Callback<Response<Object>>() {
                    @Override
                    public void onResponse(Call<Response<Object>> call, Response<Object> response) {
                        if(response == null) {
                            callback.onFail(-1,"no response");
                        }else if(response.getCode() == 200) {
                            callback.onSuccess(null);
                        }
                        else {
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

    /**
     * Fetches all reminders. The GET sends no body, so nothing is signed before enqueueing.
     */
    public static void fetchNoticeList(final RequestCallback<FetchNoticeEntity> callback) {
        Observable.create(subscriber -> doFetchNoticeList(callback, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }


    private static void doFetchNoticeList(final RequestCallback callback, Subscriber subscriber) {
        RemindApiHolder.getApi()
                .getNoticeList()
                .enqueue(new Callback<Response<FetchNoticeEntity>>() {
                    @Override
                    public void onResponse(Call<Response<FetchNoticeEntity>> call, Response<FetchNoticeEntity> response) {
                        if(response == null) {
                            callback.onFail(-1,"no response");
                        }else if(response.getCode() == 200 && response.getData() != null) {
                            callback.onSuccess(response.getData());
                        }
                        else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }

                        callback.onCompleted();
                    }

                    @Override
                    public void onFailure(Call<Response<FetchNoticeEntity>> call, Throwable t) {
                        callback.onFail(-1, t.getMessage());
                        callback.onCompleted();

                    }
                });
    }


}
