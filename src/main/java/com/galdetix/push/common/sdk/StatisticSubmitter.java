/*
 * Sends the push clients' registration IDs, together with the uid, passId and app identifiers, to
 * the report path and records the outcome. submit() first asks PushStatisticState whether today's
 * report is still current. buildRequestBody then wraps the JSON from buildRequestData as
 * PayloadCodec-encoded text under "data", and PushHttpClient posts it. On success the values
 * gathered in statisticParams are saved and per-channel EventReporter events are sent. On failure
 * the same instance may resubmit.
 */
package com.galdetix.push.common.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MStatisticResult;
import com.galdetix.push.common.http.HttpCallback;
import com.galdetix.push.common.http.PushHttpClient;
import com.galdetix.push.common.interfaces.IPushApi;
import com.statistic2345.WlbInfoUtils;
import com.statistic2345.util.WlbProjectInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import statistic.EventReporter;
import util.PayloadCodec;
import util.PermissionManager;
import util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticSubmitter {

    // A path: PushHttpClient posts it to the report server its setting names on this machine.
    private static final String REPORT_URL = "/spider-bind/middleplatform/sdk/report";
    private static final String TAG = "PushStatisticSubmit_";
    /**
     * Combined with the guard in submit(), which rejects once repeatCount exceeds this value, one
     * instance posts at most three times: at counts 0, 1 and 2.
     */
    private final int maxRetryCount = 2;

    private int repeatCount = 0;
    /**
     * buildRequestData fills this map with preference keys mapped to the values sent.
     * saveSubmitState consumes it in the success callback and clears it.
     */
    private HashMap<String, String> statisticParams = null;
    private String cachedData = null;
    /**
     * These hold the last non-empty IDs seen by buildRequestData in this instance, for the event
     * reports in the success callback. They are not cleared between builds.
     */
    private String jpushRegId;
    private String getuiCid;

    private StatisticSubmitter() {
        statisticParams = new HashMap<>();
    }

    /**
     * @description 构建上报接口的请求参数（明文JSON）
     */
    private String buildRequestData() {
        // Returns null without an application, "" when no client has a non-empty registration ID,
        // and the JSON text otherwise. buildRequestBody treats null and "" alike.
        Application application = PushSdk.getInstance().getApplication();
        if (application == null) {
            return null;
        }
        // Cleared first so that values from an earlier build of this instance are not saved after
        // a later report.
        statisticParams.clear();
        JSONObject object = new JSONObject();
        try {
            JSONArray channelInfo = new JSONArray();
            List<IPushApi> mPushClients = PushSdk.getInstance().getPushClientProxy().getPushClients();
            if (mPushClients != null && mPushClients.size() > 0) {
                String uid = WlbInfoUtils.getWlbUid(application, "");
                // The uid enters the saved map whenever at least one client exists, even if no
                // registration ID is found afterwards.
                statisticParams.put("push_sdk_sp_key_wlb_uid", uid);
                for (IPushApi iPushApi : mPushClients) {
                    if (iPushApi == null) {
                        continue;
                    }
                    String regId = iPushApi.getRegistrationID(application);
                    // Clients that have no ID yet are left out of both channelInfo and the saved
                    // map.
                    if (TextUtils.isEmpty(regId)) {
                        continue;
                    }
                    if (iPushApi.getPushClientType() == PushClientType.JPUSH) {
                        statisticParams.put("push_sdk_sp_key_jpush_register_id", regId);
                        jpushRegId = regId;
                        PermissionManager.debug(TAG + "buildRequestData iPushApi jiguang getRegistrationID " + regId);
                    } else if (iPushApi.getPushClientType() == PushClientType.GETUI) {
                        statisticParams.put("push_sdk_sp_key_getui_register_id", regId);
                        getuiCid = regId;
                        PermissionManager.debug(TAG + "buildRequestData iPushApi getui   getRegistrationID " + regId);
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("regId", regId);
                    // Every client with an ID is sent, but only JPUSH and GETUI IDs are saved and
                    // later compared.
                    obj.put("pushPlatform", iPushApi.getPushClientType().getValue());
                    channelInfo.put(obj);
                }
            }
            if (channelInfo.length() == 0) {
                //没有registerId信息，不去上报
                return "";
            }
            object.put("channelInfo", channelInfo);
            object.put("productCode", WlbProjectInfoUtils.getProjectName(application, ""));// 产品标识
            object.put("packageName", PushSdk.getInstance().getApplication().getPackageName());//包名
            object.put("passId", PushSdk.getInstance().getPassId());
            object.put("uid", WlbInfoUtils.getWlbUid(application, ""));
            object.put("platform", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PermissionManager.debug(TAG + object.toString());
        return object.toString();
    }

    /**
     * @description 上报注册ID信息，失败且为首次安装时重新提交
     */
    public void submit(boolean isResubmit) {
        // This check runs before any building, so a report already made today with unchanged IDs
        // and uid makes no network call.
        if (PushStatisticState.isAlreadySubmitted() || repeatCount > maxRetryCount) {
            PermissionManager.debug(TAG + "PushStatisticSubmit isAlreadySubmit or repeatCount > 2 "
                    + PushStatisticState.isAlreadySubmitted());
            return;
        }
        // The body is null when there is nothing to report, and that ends submit without a post.
        final String requestBody = buildRequestBody();
        if (TextUtils.isEmpty(requestBody)) {
            return;
        }
        PermissionManager.debug(TAG + "PushStatisticSubmit submit");
        PushHttpClient.post(REPORT_URL, requestBody, new HttpCallback() {

            @Override
            public void onSuccess(MStatisticResult result) {
                // Saving runs before the event reports, so the date and the sent values are stored
                // even if an event report fails.
                PushStatisticState.saveSubmitState(true, statisticParams);
                if (PushSdk.getInstance().isJPushEnabled()) {
                    //极光上报成功，记录regid事件
                    if (!TextUtils.isEmpty(jpushRegId)) {
                        PermissionManager.debug(TAG + "StatisticUtils_onNewProEvent jiguang regid");
                        Map<String, String> annex = new HashMap<>();
                        annex.put("regid", jpushRegId);
                        EventReporter.reportEvent(PushSdk.getInstance().getApplication(), "report_regid", "", "", "open", annex);
                    }
                }
                if (PushSdk.getInstance().isGetuiEnabled()) {
                    //个推上报成功，记录cid事件
                    if (!TextUtils.isEmpty(getuiCid)) {
                        PermissionManager.debug(TAG + "StatisticUtils_onNewProEvent getui cid");
                        Map<String, String> annex = new HashMap<>();
                        annex.put("cid", getuiCid);
                        EventReporter.reportEvent(PushSdk.getInstance().getApplication(), "report_cid", "", "", "open", annex);
                    }
                }
                // A success clears the first-install flag, so later failures in any instance no
                // longer resubmit.
                PrefsStore.putBoolean("push_sdk_sp_key_first_install", false);
                PermissionManager.debug(TAG + "PushStatisticSubmit submit onBaseSuccess");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                PermissionManager.debug(TAG + "PushStatisticSubmit submit onError code:" + errorCode + "  meg: " + errorMessage);
                // Passing false stores nothing. The retry rebuilds the map in any case.
                PushStatisticState.saveSubmitState(false, statisticParams);
                repeatCount++;
                PermissionManager.debug(TAG + "PushStatisticSubmit submit onError repeatCount:" + repeatCount);
                //首次安装请求失败时重试
                if (PrefsStore.getBoolean(
                        "push_sdk_sp_key_first_install", true)) {
                    PermissionManager.debug(TAG + "PushStatisticSubmit submit onError is first install, retry");
                    submit(true);
                    // The flag is cleared when the count reaches 2, the point at which the guard
                    // allows only one more post.
                    if (repeatCount == maxRetryCount) {
                        PrefsStore.putBoolean(
                                "push_sdk_sp_key_first_install", false);
                    }
                }
            }
        });
    }

    /**
     * @description 获取调用上报接口的body参数
     */
    private String buildRequestBody() {
        if (PushSdk.getInstance().getApplication() == null) {
            return null;
        }
        String requestData = buildRequestData();
        if (!TextUtils.isEmpty(requestData)) {
            JSONObject object = new JSONObject();
            // Only the encoded text is sent. When encoding yields an empty string, the body is the
            // empty object "{}".
            String encodedData = PayloadCodec.encode(requestData);
            if (!TextUtils.isEmpty(encodedData)) {
                try {
                    object.put("data", encodedData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PermissionManager.debug(TAG + object.toString());
            return object.toString();
        }
        return null;
    }

    /**
     * Returns a new instance each time, so every caller starts with repeatCount at 0 and its own
     * parameter map.
     */
    public static StatisticSubmitter create() {
        return new StatisticSubmitter();
    }

}
