/*
 * Decides whether a registration report is still needed and records what a successful report sent.
 * isRegisterIdAllExist gates the startup timer in PushSdk. isAlreadySubmitted gates every
 * StatisticSubmitter.submit call by comparing today's date, the registration IDs and the uid with
 * the values saveSubmitState stored in PrefsStore after the last success. The preference keys used
 * here are the same keys StatisticSubmitter puts in its HashMap, so saving and checking meet on
 * those key names.
 */
package com.galdetix.push.common.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;
import com.statistic2345.WlbInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import util.DateHelper;
import util.PermissionManager;
import util.PrefsStore;

public class PushStatisticState {

    private static final String TAG = "PushStatisticState";

    /**
     * Returns true only when a report already succeeded today and neither check below finds a
     * change. For example, a stored date of today together with a stored uid that differs from the
     * current uid returns false, so another report is sent.
     */
    static boolean isAlreadySubmitted() {
        return TextUtils.equals(
                DateHelper.today(),
                PrefsStore.getString(
                        "push_sdk_sp_key_statistic_state_date", ""))
                && !isRegisterIdChanged() && !isWlbUidChanged();
    }

    /**
     * @description 判断jg和gt的registerId是否都存在
     */
    public static boolean isRegisterIdAllExist() {
        // Without an application nothing is checked, and the report is treated as not ready.
        Application application = PushSdk.getInstance().getApplication();
        if (application == null) {
            return false;
        }
        boolean isJgRegisterIdExist = false;
        boolean isGtRegisterIdExist = false;
        List<IPushApi> mPushClients = PushSdk.getInstance().getPushClientProxy().getPushClients();
        if (mPushClients != null && mPushClients.size() > 0) {
            for (IPushApi iPushApi : mPushClients) {
                if (iPushApi == null) {
                    continue;
                }
                //比较jiguang
                if (iPushApi.getPushClientType() == PushClientType.JPUSH) {
                    // Any client whose type is not JPUSH is counted as the GT channel. When
                    // several such clients exist, the last one in the list decides.
                    isJgRegisterIdExist = !TextUtils.isEmpty(iPushApi.getRegistrationID(application));
                } else {
                    isGtRegisterIdExist = !TextUtils.isEmpty(iPushApi.getRegistrationID(application));
                }
            }
        }
        // A disabled channel counts as present, so with both flags off this returns true even when
        // no client exists.
        if (!PushSdk.getInstance().isGetuiEnabled()) {
            isGtRegisterIdExist = true;
        }
        if (!PushSdk.getInstance().isJPushEnabled()) {
            isJgRegisterIdExist = true;
        }
        PermissionManager.debug(TAG + "isRegisterIdAllExist isJgRegisterIdExist：" + isJgRegisterIdExist
                + ",isGtRegisterIdExist：" + isGtRegisterIdExist);
        return isJgRegisterIdExist && isGtRegisterIdExist;
    }

    /**
     * @description 检查jg或个推的registerId有变化
     */
    private static boolean isRegisterIdChanged() {
        // Returns true at the first JPUSH or GETUI client whose current ID and stored ID are both
        // non-empty and differ.
        Application application = PushSdk.getInstance().getApplication();
        if (application == null) {
            return false;
        }
        List<IPushApi> mPushClients = PushSdk.getInstance().getPushClientProxy().getPushClients();
        if (mPushClients != null && mPushClients.size() > 0) {
            for (IPushApi iPushApi : mPushClients) {
                String spRegId = "";
                String regId = "";
                if (iPushApi == null) {
                    continue;
                }
                //比较jiguang
                if (iPushApi.getPushClientType() == PushClientType.JPUSH) {
                    spRegId = PrefsStore.getString("push_sdk_sp_key_jpush_register_id", "");
                    regId = iPushApi.getRegistrationID(application);
                    PermissionManager.debug("isRegisterIdChange spRegId：" + spRegId + ",regId：" + regId);
                    // An empty stored ID (nothing saved yet) or an empty current ID counts as
                    // unchanged. For example, a stored "" and a current "abc" gives no change
                    // here.
                    if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(spRegId) && !TextUtils.equals(spRegId, regId)) {
                        return true;

                    }
                    //比较个推
                } else if (iPushApi.getPushClientType() == PushClientType.GETUI) {
                    spRegId = PrefsStore.getString("push_sdk_sp_key_getui_register_id", "");
                    regId = iPushApi.getRegistrationID(application);
                    PermissionManager.debug("isRegisterIdChange spRegId：" + spRegId + ",regId：" + regId);
                    if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(spRegId) && !TextUtils.equals(spRegId, regId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查wlbUid是否有变化
     */
    private static boolean isWlbUidChanged() {
        Application application = PushSdk.getInstance().getApplication();
        if (application == null) {
            return false;
        }
        String spUid = PrefsStore.getString("push_sdk_sp_key_wlb_uid", "");
        String uId = WlbInfoUtils.getWlbUid(application, "");
        PermissionManager.debug("spUId：" + spUid + ",uId：" + uId);
        // This is a plain string comparison, unlike the registration-ID check. A stored "" against
        // a current "abc" counts as changed, so the first uid seen after a report triggers a new
        // one.
        if (!TextUtils.equals(spUid, uId)) {
            return true;
        }
        return false;
    }

    static void saveSubmitState(boolean isSuccess, HashMap<String, String> params) {
        // A failed report or a null map stores nothing, so the next submit still finds no record
        // for today.
        if (!isSuccess || params == null) {
            return;
        }
        // The date is written even when the map holds no usable entries.
        PrefsStore.putString("push_sdk_sp_key_statistic_state_date", DateHelper.today());
        Set<String> keySet = params.keySet();
        if (keySet != null) {
            for (String key : keySet) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = params.get(key);
                // Empty values are skipped rather than stored, so an earlier non-empty value under
                // that key stays in place.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                PermissionManager.debug("saveMSubmitterState key:" + key + ",value:" + value);
                PrefsStore.putString(key, value);
            }
        }
        // Clears the submitter's own map in place. The next buildRequestData call refills it.
        params.clear();
    }
}
