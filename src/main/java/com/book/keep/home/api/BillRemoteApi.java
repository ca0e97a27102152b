/*
 * Wraps each bill-related server endpoint in a static method that moves the work onto an RxJava io
 * thread and turns the HTTP library's callback into calls on a RequestCallback. Each wrapper
 * builds request parameters, signs them with RequestSigner and enqueues the call on the shared
 * HomeApi from HomeApiHolder. A 200 code leads to onSuccess, any other outcome leads to onFail,
 * and onCompleted follows either one. The pending-upload path keeps shared static state (a lock, a
 * busy flag and a queue) so that only one merged upload of locally stored bills runs at a time,
 * while bills that arrive meanwhile wait their turn.
 */
package com.book.keep.home.api;

import bill2.BillConverter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.book.keep.auto.util.AutoKeepPrefs;
import com.book.keep.bean.AutoSwitch;
import com.book.keep.bean.FetchAutoSwitch;
import com.book.keep.dao.BillBean;
import com.book.keep.dao.BillManager;
import com.book.keep.home.bean.BillStatData;
import com.book.keep.home.bean.UploadBillEntity;
import com.book.keep.home.bean.UploadBillIdEntity;
import com.book.keep.launch.os.AppRuntime;
import com.google.gson.JsonObject;
import com.smart.scan.library.http.Call;
import com.smart.scan.library.http.Callback;
import com.smart.scan.library.http.HttpConfig;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.http.bean.Response;
import com.smart.scan.library.util.NullCheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BillRemoteApi {

    /**
     * Returns at once, doing nothing, when hasNull reports a null callback or day. The Observable
     * never emits. Its only effect is to run doGetBillList on a Schedulers.io() thread once
     * subscribe() is called, and the result reaches the caller through callback alone.
     */
    public static void getBillList(String day, RequestCallback<UploadBillEntity> callback) {
        if (NullCheckUtils.hasNull(callback, day)) return;
        Observable.create(subscriber -> doGetBillList(day, callback, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Sends day as the single parameter, signed with the encryption that HttpConfig.isEncrypt()
     * selects; the subscriber is not used.
     */
    private static void doGetBillList(String day, RequestCallback callback, Subscriber subscriber) {
        Map<String, String> map = new ArrayMap<>();
        map.put("day", day);
        HomeApiHolder.getApi().getBillList(RequestSigner.signParams(AppRuntime.getContext(), map, HttpConfig.isEncrypt()))
                .enqueue(new Callback<Response<UploadBillEntity>>() {
                    @Override
                    public void onResponse(Call<Response<UploadBillEntity>> call, Response<UploadBillEntity> response) {
                        // A null response is reported as code -1 with fixed text, and the return
                        // skips the code check, which would otherwise dereference the null.
                        if (response == null) {
                            callback.onFail(-1, "no response");
                            callback.onCompleted();
                            return;
                        }
                        // Only code 200 counts as success; for example, code 401 goes to
                        // onFail(401, message). Either way, onCompleted runs exactly once
                        // afterwards.
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }
                        callback.onCompleted();
                    }

                    @Override
                    public void onFailure(Call<Response<UploadBillEntity>> call, Throwable e) {
                        // Transport errors carry code -1 and the throwable's message, which may
                        // itself be null.
                        callback.onFail(-1, e.getMessage());
                        callback.onCompleted();
                    }
                });
    }

    /**
     * Uses the same scheduling pattern as getBillList, but the four filters travel as one JSON
     * object.
     */
    public static void getBillStat(String start, String end, int billType, boolean isRank, RequestCallback<BillStatData> callback) {
        Observable.create(subscriber -> doGetBillStat(start, end, billType, isRank, callback, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void doGetBillStat(String start, String end, int billType, boolean isRank, RequestCallback callback, Subscriber subscriber1) {

        // Builds a JSON object rather than a string map, so billType and rank keep their number
        // and boolean types when signEntity signs the body.
        JsonObject stat = new JsonObject();
        stat.addProperty("start", start);
        stat.addProperty("end", end);
        stat.addProperty("billType", billType);
        stat.addProperty("rank", isRank);

        HomeApiHolder.getApi().getBillStat(RequestSigner.signEntity(AppRuntime.getContext(), stat, HttpConfig.isEncrypt()))
                .enqueue(new Callback<Response<BillStatData>>() {
                    @Override
                    public void onResponse(Call<Response<BillStatData>> call, Response<BillStatData> response) {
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
                    public void onFailure(Call<Response<BillStatData>> call, Throwable e) {
                        callback.onFail(-1, e.getMessage());
                        callback.onCompleted();
                    }
                });
    }

    /**
     * Wraps the single bill in a one-element list so the batch path does the work; the list itself
     * is never null, so only the callback check can stop it.
     */
    public static void uploadBill(BillBean billBean, RequestCallback<Object> callback) {
        ArrayList<BillBean> listBeans = new ArrayList<>();
        listBeans.add(billBean);
        uploadBills(listBeans, callback);
    }

    /**
     * Returns without scheduling anything when the callback or the list is null.
     */
    public static void uploadBills(ArrayList<BillBean> billBeans, RequestCallback<Object> callback) {
        if (NullCheckUtils.hasNull(callback, billBeans)) return;
        Observable.create(subscriber -> doUploadBills(billBeans, callback, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void doUploadBills(ArrayList<BillBean> billBeans, RequestCallback callback, Subscriber ignore) {
        // BillConverter turns the beans into the upload body; a null result ends the method before
        // any request is made.
        UploadBillEntity uploadBillEntity = BillConverter.toUploadBillEntity(billBeans);
        if (uploadBillEntity == null) return;
        HomeApiHolder.getApi().upLoadBill(RequestSigner.signEntity(AppRuntime.getContext(), uploadBillEntity, HttpConfig.isEncrypt()))
                .enqueue(new Callback<Response<Object>>() {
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
                    public void onFailure(Call<Response<Object>> call, Throwable e) {
                        callback.onFail(-1, e.getMessage());
                        callback.onCompleted();
                    }
                });
    }

    /**
     * Deletes on the server by id list; the ids go through BillConverter.toUploadIdEntity and, as
     * in doUploadBills, a null entity stops before any request.
     */
    public static void deleteBills(ArrayList<Integer> ids, RequestCallback<Object> callback) {
        if (NullCheckUtils.hasNull(callback, ids)) return;
        Observable.create(subscriber -> doDeleteBills(ids, callback, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void doDeleteBills(ArrayList<Integer> ids, RequestCallback callback, Subscriber ignore) {
        UploadBillIdEntity deleteEntity = BillConverter.toUploadIdEntity(ids);
        if (deleteEntity == null) return;
        HomeApiHolder.getApi().deleteBill(RequestSigner.signEntity(AppRuntime.getContext(), deleteEntity, HttpConfig.isEncrypt()))
                .enqueue(new Callback<Response<Object>>() {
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
                    public void onFailure(Call<Response<Object>> call, Throwable e) {
                        callback.onFail(-1, e.getMessage());
                        callback.onCompleted();
                    }
                });
    }

    /**
     * Takes no callback: the server's answer is only written to AutoKeepPrefs, and failures or
     * non-200 codes leave the stored settings as they were.
     */
    public static void fetchAutoSwitch() {
        Observable.create(subscriber -> doFetchAutoSwitch(subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void doFetchAutoSwitch(Subscriber ignore) {
        // This GET endpoint takes no signed parameters, unlike the POST calls above.
        HomeApiHolder.getApi().getAutoSwitch().enqueue(new Callback<Response<FetchAutoSwitch>>() {
            @Override
            public void onResponse(Call<Response<FetchAutoSwitch>> call, Response<FetchAutoSwitch> response) {
                if (response == null) return;
                if (response.getCode() == 200 && response.getData() != null) {
                    FetchAutoSwitch data = response.getData();
                    // The global switch is stored as on only for a value of exactly 1; for
                    // example, 0 and 2 both store false.
                    AutoKeepPrefs.setTotalAutoKeep(data.autoSwitch == 1);
                    ArrayList<AutoSwitch> packages = data.packages;
                    if (packages != null) {
                        for (AutoSwitch as : packages) {
                            // Null entries and entries without a package name are skipped; the
                            // rest store their autoSwitch value per package as received, without
                            // the == 1 conversion used for the global switch.
                            if (as == null || as.autoPackage == null) continue;
                            AutoKeepPrefs.setPackageAutoKeep(as.autoPackage, as.autoSwitch);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<FetchAutoSwitch>> call, Throwable e) {
            }
        });
    }

    /**
     * Passes an empty fromSType, which doAuthFeature then leaves out of the request.
     */
    public static void authFeature(String feature, String statisticsType, RequestCallback<Object> callback) {
        authFeatureFrom(feature, statisticsType, "", callback);
    }

    public static void authFeatureFrom(String feature, String statisticsType, String fromSType, RequestCallback<Object> callback) {
        // Only the callback is checked here; feature and statisticsType go into the map as given.
        if (NullCheckUtils.hasNull(callback)) return;
        Observable.create(subscriber -> doAuthFeature(feature, statisticsType, fromSType, callback, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }


    private static void doAuthFeature(String feature, String statisticsType, String fromSType, RequestCallback callback, Subscriber ignore) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", feature);
        map.put("statisticsType", statisticsType);
        // fromSType is added only when non-empty; for example, authFeature's "" sends just type
        // and statisticsType.
        if (!TextUtils.isEmpty(fromSType)) {
            map.put("fromSType", fromSType);
        }
        // An empty header map is passed to featureAuth.
        Map<String, String> headers = new ArrayMap<>();
        // Signed with encryption forced off instead of following HttpConfig.isEncrypt(), to match
        // the RequestParamsNoEncrypt annotation on featureAuth.
        HomeApiHolder.getApi().featureAuth(headers, RequestSigner.signParams(AppRuntime.getContext(), map, false))
                .enqueue(new Callback<Response<Object>>() {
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
                    public void onFailure(Call<Response<Object>> call, Throwable e) {
                        callback.onFail(-1, e.getMessage());
                        callback.onCompleted();
                    }
                });
    }

    /**
     * Fire-and-forget: the setting is signed and sent, and the server's reply or error is ignored,
     * so nothing local changes here.
     */
    public static void setAutoSwitch(AutoSwitch as) {
        Observable.create(subscriber -> doSetAutoSwitch(as, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void doSetAutoSwitch(AutoSwitch as, Subscriber ignore) {
        HomeApiHolder.getApi().setAutoSwitch(RequestSigner.signEntity(AppRuntime.getContext(), as, HttpConfig.isEncrypt()))
                .enqueue(new Callback<Response<Object>>() {
                    @Override
                    public void onResponse(Call<Response<Object>> call, Response<Object> response) {

                    }

                    @Override
                    public void onFailure(Call<Response<Object>> call, Throwable e) {

                    }
                });
    }

    /**
     * Guards the pending-upload state; every read and write of the flag and the queue happens
     * while holding this lock.
     */
    private static final Object PENDING_LOCK = new Object();
    /**
     * True from the moment one doUploadPendingBill claims the upload until finishPendingUpload
     * runs for it.
     */
    private static boolean sPendingUploading;
    /**
     * Holds bills handed to uploadPendingBill while an upload is in flight, in arrival order.
     */
    private static final ArrayList<BillBean> sQueuedBills = new ArrayList<>();

    /**
     * Ends the current pending upload and starts the next one. For example, with queue [A, B, C],
     * A and B go into the local store, C becomes next and the queue is emptied; uploading C then
     * loads A and B from the store and sends all three together. With an empty queue, last is -1,
     * so the loop and the pick are both skipped and only the flag is cleared.
     */
    private static void finishPendingUpload() {
        BillBean next = null;
        synchronized (PENDING_LOCK) {
            // The flag is cleared before next is scheduled so that next's own doUploadPendingBill
            // can claim it; if another caller claims it first, next is simply queued again.
            sPendingUploading = false;
            int last = sQueuedBills.size() - 1;
            for (int i = 0; i < last; i++) {
                BillManager.getInstance().insertBill(sQueuedBills.get(i));
            }
            if (last >= 0) next = sQueuedBills.get(last);
            sQueuedBills.clear();
        }
        // The next upload is scheduled only after the lock has been released.
        if (next != null) uploadPendingBill(next);
    }

    /**
     * Public entry point for a new bill; the merged upload runs on an io thread.
     */
    public static void uploadPendingBill(final BillBean bill) {
        Observable.create(subscriber -> doUploadPendingBill(bill, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    // Uploads locally cached bills together with the new one; on success the cache is cleared,
    // otherwise the new bill is kept locally for a later retry.
    private static void doUploadPendingBill(BillBean bill, Subscriber ignore) {
        // Checks and sets the flag as one step, so two io threads cannot both start an upload; a
        // second caller only queues its bill and returns.
        synchronized (PENDING_LOCK) {
            if (sPendingUploading) {
                sQueuedBills.add(bill);
                return;
            }
            sPendingUploading = true;
        }
        // Stored bills join this request and remain in the store until a 200 reply clears it.
        List<BillBean> localBills = BillManager.getInstance().loadAllBills();
        ArrayList<BillBean> listBean = new ArrayList<>();
        if (localBills != null && !localBills.isEmpty()) {
            listBean.addAll(localBills);
        }
        // The new bill goes last, after all stored bills.
        listBean.add(bill);
        UploadBillEntity uploadBillEntity = BillConverter.toUploadBillEntity(listBean);
        // finishPendingUpload must still run here; otherwise the flag would stay set and every
        // later bill would only be queued.
        if (uploadBillEntity == null) {
            finishPendingUpload();
            return;
        }

        HomeApiHolder.getApi().upLoadBill(RequestSigner.signEntity(AppRuntime.getContext(), uploadBillEntity, HttpConfig.isEncrypt()))
                .enqueue(new Callback<Response<Object>>() {
                    @Override
                    public void onResponse(Call<Response<Object>> call, Response<Object> response) {
                        // A null response is handled like a failure: only the new bill is stored,
                        // because the stored bills sent with it were never removed.
                        if (response == null) {
                            BillManager.getInstance().insertBill(bill);
                            finishPendingUpload();
                            return;
                        }
                        // A 200 code clears the local cache, since its bills were all part of this
                        // request; any other code keeps them and stores the new bill alongside.
                        if (response.getCode() == 200) {
                            BillManager.getInstance().clearCache();
                        } else {
                            BillManager.getInstance().insertBill(bill);
                        }
                        // Every outcome ends in finishPendingUpload, so the flag is released and
                        // queued bills get their turn.
                        finishPendingUpload();
                    }

                    @Override
                    public void onFailure(Call<Response<Object>> call, Throwable e) {
                        BillManager.getInstance().insertBill(bill);
                        finishPendingUpload();
                    }
                });
    }
}
