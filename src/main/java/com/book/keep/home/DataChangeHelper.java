/*
 * Schedules and runs the app's periodic data refreshes: remote config, auto-login and the reminder
 * reset, each guarded by a last-run time kept in SpStore. refreshIfDue compares each stored time
 * with the current clock and calls refreshConfig, autoLogin or resetAllAliveRemind once its
 * interval has passed. Each of those writes its own timestamp before starting work, so the next
 * check counts from the attempt, not from success. refreshRemind pulls remote reminder notices
 * separately, and clearUserConfig wipes per-user caches and resets the auto-keep flags.
 */
package com.book.keep.home;

import ledger.CategoryCache;

import app.remind.RemindManager;

import calendar.NoticeConverter;

import androidx.annotation.Nullable;

import com.book.keep.account.AccountHelper;
import com.book.keep.account.AccountManager;
import com.book.keep.auto.util.AutoKeepPrefs;
import com.book.keep.bean.Config;
import com.book.keep.dao.BillManager;
import com.book.keep.home.api.HomeApiHolder;
import com.book.keep.remind.api.RemindNoticeService;
import com.book.keep.remind.bean.RemindBean;
import com.book.keep.remind.entity.FetchNoticeEntity;
import com.smart.scan.library.http.Call;
import com.smart.scan.library.http.Callback;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.http.bean.Response;
import com.smart.scan.library.thread.ThreadHelper;
import com.smart.scan.library.util.DataLog;
import com.smart.scan.library.util.DebugStrings;
import com.smart.scan.library.util.SpStore;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataChangeHelper {
    public static final String TAG = "DataChangeHelper";
    /**
     * Interval constants in milliseconds: DAY_MILLIS is 86,400,000 and HOUR_MILLIS is 3,600,000.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;

    public static void autoLogin() {
        DataLog.debug(TAG, "autoLogin");
        // The time is saved before the login call, so a failed login still waits a full hour
        // before refreshIfDue retries it.
        saveLastAutoLoginTime();
        AccountManager.getInstance().autoLogin();
    }

    private static long getLastAutoLoginTime() {
        // A missing key yields 0, which makes the first refreshIfDue check always due.
        return SpStore.getLong("key_last_auto_login_time", 0L);
    }

    public static void clearUserConfig() {
        DataLog.debug(TAG, "clearUserConfig");
        ThreadHelper.execute(DataChangeHelper::clearUserData);
    }

    public static void refreshConfig() {
        saveFetchConfigTime();
        // The create body runs on the io scheduler and only enqueues the HTTP request; the result
        // is applied from the request callback, not through the subscriber.
        Observable.<Object>create(DataChangeHelper::fetchConfig)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static long getLastFetchConfigTime() {
        return SpStore.getLong("key_fetch_remote_config_time", 0L);
    }

    private static void clearUserData() {
        BillManager.getInstance().clearCache();
        RemindManager.getInstance().clearRemind();
        // The master auto-keep switch is turned off, while each per-source flag is set back to
        // true.
        AutoKeepPrefs.setTotalAutoKeep(false);
        AutoKeepPrefs.setJdAutoKeep(true);
        AutoKeepPrefs.setWxAutoKeep(true);
        AutoKeepPrefs.setZfbAutoKeep(true);
        AutoKeepPrefs.setPddAutoKeep(true);
        AutoKeepPrefs.setTbAutoKeep(true);
    }

    private static void fetchConfig(rx.Subscriber subscriber) {
        HomeApiHolder.getApi().getConfig().enqueue(new Callback<Response<Config>>() {
            @Override
            public void onResponse(Call<Response<Config>> call, Response<Config> response) {
                if (response == null) {
                    return;
                }
                // Only a 200 code with non-null data updates CategoryCache; a null response,
                // another code or onFailure leaves the cached config as it was.
                if (response.getCode() == 200 && response.getData() != null) {
                    CategoryCache.INSTANCE.applyConfig(response.getData());
                }
            }

            @Override
            public void onFailure(Call<Response<Config>> call, Throwable t) {
            }
        });
    }

    private static void refreshLocalRemind() {
        RemindManager.getInstance().resetReminders();
    }

    public static void refreshRemind() {
        DataLog.debug(TAG, "refreshRemind");
        // Logged-out users skip the request entirely, and no timestamp is written here, so the
        // fetch is attempted on every call.
        if (!AccountHelper.isLoggedIn()) {
            return;
        }
        RemindNoticeService.fetchNoticeList(new RequestCallback<FetchNoticeEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(@Nullable FetchNoticeEntity data) {
                if (data != null) {
                    DataLog.debug(TAG, "getNoticeList data:" + DebugStrings.toJson(data));
                    // Server notices are converted to RemindBean items and passed to
                    // RemindManager.updateReminds.
                    ArrayList<RemindBean> list = NoticeConverter.convert(data.notices);
                    RemindManager.getInstance().updateReminds(list);
                }
            }


            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
            }
        });
    }

    public static void refreshIfDue() {
        // Math.abs makes a stored time in the future, such as after the clock is set back, also
        // count as due. Example: a config fetched 3 hours ago gives 10,800,000 ms, below 4 *
        // 3,600,000 = 14,400,000, so it is skipped; one fetched 5 hours ago is refreshed.
        if (Math.abs(System.currentTimeMillis() - getLastFetchConfigTime()) >= 4 * HOUR_MILLIS) {
            refreshConfig();
        }
        // The three checks are independent, so one call may trigger none, some or all of them.
        if (Math.abs(System.currentTimeMillis() - getLastAutoLoginTime()) >= HOUR_MILLIS) {
            autoLogin();
        }
        if (Math.abs(System.currentTimeMillis() - getLastResetRemindTime()) >= DAY_MILLIS) {
            resetAllAliveRemind();
        }
    }

    private static long getLastResetRemindTime() {
        return SpStore.getLong("key_reset_remind_time", 0L);
    }

    public static void resetAllAliveRemind() {
        if (AccountHelper.isLoggedIn()) {
            DataLog.debug(TAG, "resetAllAliveRemind");
            // The timestamp is saved only when logged in, so logged-out calls leave the daily
            // reset due for the next check.
            saveResetRemindTime();
            ThreadHelper.execute(DataChangeHelper::refreshLocalRemind);
        }
    }

    private static void saveLastAutoLoginTime() {
        SpStore.putLong("key_last_auto_login_time", System.currentTimeMillis());
    }

    private static void saveResetRemindTime() {
        SpStore.putLong("key_reset_remind_time", System.currentTimeMillis());
    }

    private static void saveFetchConfigTime() {
        SpStore.putLong("key_fetch_remote_config_time", System.currentTimeMillis());
    }
}
