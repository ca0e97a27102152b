/*
 * Debug screen listing rows of either device identifiers or app configuration, chosen by the
 * showType extra of the starting intent. onCreate reads the extra before initRecyclerView, which
 * sets the title and builds a JsonObject through getInfoByType. The adapter turns each key of that
 * object into one row showing the key with its value appended. A missing or unknown type gives a
 * null object, no title change and an empty list.
 */
package com.book.keep.test;

import bill2.LaunchStats;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.launch.os.AccountConfig;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.push.PushManager;
import com.google.gson.JsonObject;
import com.smart.scan.library.phone.PhoneInfo;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.ui.widget.TitleBar;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.DateUtil;
import com.smart.scan.library.util.MetaDataUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataActivity extends ImmersiveActivity {

    /**
     * Intent extra key whose value picks the content; DEVICE_INFO and APP_INFO are the two values
     * this screen recognises.
     */
    public static final String SHOW_TYPE = "showType";
    public static final String DEVICE_INFO = "deviceInfo";
    public static final String APP_INFO = "appInfo";

    /**
     * Read once in onCreate and must be set before initRecyclerView, because both the title and
     * the rows depend on it.
     */
    private String showType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_data);
        showType = getIntent().getStringExtra(SHOW_TYPE);
        initRecyclerView();
    }

    /**
     * Returns null for any other showType, including a missing extra; the adapter treats null as
     * an empty list.
     */
    private JsonObject getInfoByType() {
        JsonObject infoObject;
        if (TextUtils.equals(showType, DEVICE_INFO)) {
            infoObject = buildDeviceInfo();
        } else if (TextUtils.equals(showType, APP_INFO)) {
            infoObject = buildAppInfo();
        } else {
            return null;
        }

        return infoObject;
    }

    /**
     * 应用信息
     */
    private JsonObject buildAppInfo() {
        // Keys carry their own trailing ": " so key and value join into one line. Gson's
        // JsonObject keeps insertion order, so rows appear in the order added here.
        JsonObject infoObject = new JsonObject();
        infoObject.addProperty("包名: ", "com.book.keep");
        infoObject.addProperty("应用名: ", AccountConfig.appName);
        infoObject.addProperty("外部版本号: ", "1.0.0");
        // Stored as a number; the adapter's getAsString turns it back into the text "10000".
        infoObject.addProperty("内部版本号: ", 10000);
        infoObject.addProperty("渠道: ", AppGlobal.getChannel());
        infoObject.addProperty("包构建id: ", "000");
        infoObject.addProperty("包构建时间: ", "20240229_2033");
        infoObject.addProperty("应用首次启动时间: ", DateUtil.formatDateTime(LaunchStats.getFirstLaunchTime()));

        // Section markers are rows with an empty value, so only the key shows, and a leading "\n"
        // puts a blank line above the section. Every key must be distinct, because adding an
        // existing key replaces that row.
        infoObject.addProperty("\n---------- 用户中心 start ----------", "");
        infoObject.addProperty("ACCOUNT_MID: ", AccountConfig.accountMid);
        infoObject.addProperty("ACCOUNT_UCKEY: ", AccountConfig.getUcKey());
        infoObject.addProperty("ACCOUNT_UCAES: ", AccountConfig.getUcAes());
        infoObject.addProperty("ACCOUNT_UCAESIV: ", AccountConfig.getUcAesIv());
        infoObject.addProperty("---------- 用户中心 end ----------", "");

        infoObject.addProperty("\n---------- 武林榜 start ----------", "");
        // Meta-data is looked up by name with the app context; a null result becomes JSON null,
        // and that row then shows only its label.
        infoObject.addProperty("WLB_PROJECT_NAME: ", MetaDataUtil.getMetaData(AppRuntime.getContext(), "WLB_PROJECT_NAME"));
        infoObject.addProperty("WLB_APP_KEY: ", MetaDataUtil.getMetaData(AppRuntime.getContext(), "WLB_APPKEY"));
        infoObject.addProperty("---------- 武林榜 end ----------", "");

        infoObject.addProperty("\n---------- 升级 start ----------", "");
        infoObject.addProperty("UPGRADE_APP_KEY: ", AccountConfig.upgradeAppKey);
        infoObject.addProperty("---------- 升级 end ----------", "");

        infoObject.addProperty("\n---------- 友盟 start ----------", "");
        infoObject.addProperty("UMENG_KEY: ", AccountConfig.umengKey);
        infoObject.addProperty("UM_MESSAGE_SECRET: ", AccountConfig.umengMessageSecret);
        infoObject.addProperty("---------- 友盟 end ----------", "");

        infoObject.addProperty("\n---------- 微信 start ----------", "");
        infoObject.addProperty("WX_APPID: ", AccountConfig.wxAppId);
        infoObject.addProperty("---------- 微信 end ----------", "");

        infoObject.addProperty("\n---------- 极光推送 start ----------", "");
        infoObject.addProperty("JPUSH_KEY: ", "YOUR_JPUSH_APP_KEY");
        infoObject.addProperty("PUSH_TAG: ", PushManager.getTagsAsString());
        infoObject.addProperty("---------- 极光推送 end ----------", "");


        return infoObject;
    }

    /**
     * 设备信息
     */
    private JsonObject buildDeviceInfo() {
        // Each identifier comes from PhoneInfo; a null from any getter is stored as JSON null, so
        // its row shows just the label.
        JsonObject infoObject = new JsonObject();
        infoObject.addProperty("50uuid: ", PhoneInfo.getUuid());
        infoObject.addProperty("50oaid: ", PhoneInfo.getOaid());
        infoObject.addProperty("imei: ", PhoneInfo.getImei());
        infoObject.addProperty("50uid: ", PhoneInfo.getUid());
        infoObject.addProperty("androidId: ", PhoneInfo.getAndroidId());
        infoObject.addProperty("mac: ", PhoneInfo.getMac());
        infoObject.addProperty("imsi: ", PhoneInfo.getImsi());

        return infoObject;
    }

    /**
     * initTitle runs first, then the adapter gets the application context for inflating rows and
     * the object built for showType.
     */
    private void initRecyclerView() {
        initTitle();

        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new DeviceInfoAdapter(getApplicationContext(), getInfoByType()));
    }

    /**
     * Any other showType leaves the title the layout defines.
     */
    private void initTitle() {
        TitleBar titleBar = (TitleBar) findView(R.id.title);
        if (TextUtils.equals(showType, DEVICE_INFO)) {
            titleBar.setTitle("设备信息");
        } else if (TextUtils.equals(showType, APP_INFO)) {
            titleBar.setTitle("应用信息");
        }
    }


    /**
     * Flattens a JsonObject into one row per key, in the object's key order.
     */
    private static class DeviceInfoAdapter extends RecyclerView.Adapter<DeviceInfoAdapter.InfoViewHolder> {

        private Context context;
        private JsonObject info;
        /**
         * Keys copied once in the constructor; entries added to info afterwards do not become
         * rows.
         */
        private List<String> items = new ArrayList<>();

        public DeviceInfoAdapter(Context context, JsonObject info) {
            this.context = context;
            this.info = info;
            // A null or empty object leaves items empty, so getItemCount is 0 and onBindViewHolder
            // never reads info.
            if (info != null && info.keySet().size() > 0) {
                items.addAll(this.info.keySet());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {

            final String key = items.get(position);
            // JSON null maps to a null string, and primitives convert with getAsString. Values
            // must therefore be primitives or null, as every builder here adds.
            final String value = info.get(key).isJsonNull() ? null : info.get(key).getAsString();

            // The key is set first and the value appended to the same view, e.g. "imei: " followed
            // by the number. A null or empty value leaves only the key, which is how section
            // markers render.
            holder.titleView.setText(key);

            if (!TextUtils.isEmpty(value)) {
                holder.titleView.append(value);
            }
        }

        @NonNull
        @Override
        public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            return new InfoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_func_line, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the single text view each row uses for both key and value.
         */
        class InfoViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            public InfoViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_cate);
            }
        }
    }

}
