/*
 * Shows five app icons and lets the user turn automatic bookkeeping on or off for each app
 * separately. Each icon's selected state is the on/off value shown on screen. onCreate binds the
 * icons and then loads each icon's state from AutoKeepPrefs. A tap flips that icon, stores the new
 * value in AutoKeepPrefs and passes it to KeepFacade.setAutoSwitch under the app's package name
 * from TargetApps.
 */
package com.book.keep.auto.setting;

import app.config.KeepFacade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.book.keep.auto.R;
import com.book.keep.auto.abs.TargetApps;
import com.book.keep.auto.util.AutoKeepPrefs;
import com.smart.scan.library.compat.ToastUtil;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.util.ClickUtils;
import com.smart.scan.library.util.AppUtil;

/**
 * 自动记账：进入微信，支付宝，京东，淘宝，拼多多
 */
public class AutoKeepAppSettingActivity extends ImmersiveActivity implements View.OnClickListener {

    /**
     * Assigned in bindViews and null before it. Each icon's selected flag mirrors one app's stored
     * auto-bookkeeping preference.
     */
    private ImageView alipayIcon;
    private ImageView taobaoIcon;
    private ImageView wechatIcon;
    private ImageView jdIcon;
    private ImageView pddIcon;


    private void bindViews() {
        alipayIcon = findView(R.id.iv_zfb);
        alipayIcon.setOnClickListener(this);
        taobaoIcon = findView(R.id.iv_tb);
        taobaoIcon.setOnClickListener(this);
        wechatIcon = findView(R.id.iv_wx);
        wechatIcon.setOnClickListener(this);
        jdIcon = findView(R.id.iv_jd);
        jdIcon.setOnClickListener(this);
        pddIcon = findView(R.id.iv_pdd);
        pddIcon.setOnClickListener(this);
    }

    /**
     * Reads each app's flag from AutoKeepPrefs into its icon. It dereferences every icon field
     * without a null check, so it must run after bindViews.
     */
    private void refreshSelectedStates() {
        wechatIcon.setSelected(AutoKeepPrefs.isWxAutoKeep());
        alipayIcon.setSelected(AutoKeepPrefs.isZfbAutoKeep());
        jdIcon.setSelected(AutoKeepPrefs.isJdAutoKeep());
        taobaoIcon.setSelected(AutoKeepPrefs.isTbAutoKeep());
        pddIcon.setSelected(AutoKeepPrefs.isPddAutoKeep());
    }

    /**
     * A null context is ignored silently. FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity
     * context.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AutoKeepAppSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The fast-click throttle is checked before anything else. A rejected tap shows a warning
        // toast and changes no state.
        if (ClickUtils.isFastClick()) {
            ToastUtil.showWarning("操作过快，请重新点击");
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_zfb) {
            // The icon's new selected state is the single value written to both stores. For
            // example, an off icon tapped becomes selected true, so setZfbAutoKeep(true) and
            // setAutoSwitch(alipay package, true) follow. The other four branches repeat this
            // pattern for their own app.
            alipayIcon.setSelected(!alipayIcon.isSelected());
            AutoKeepPrefs.setZfbAutoKeep(alipayIcon.isSelected());
            KeepFacade.setAutoSwitch(TargetApps.INSTANCE.getAlipayPackage(), alipayIcon.isSelected());
        } else if (id == R.id.iv_tb) {
            taobaoIcon.setSelected(!taobaoIcon.isSelected());
            AutoKeepPrefs.setTbAutoKeep(taobaoIcon.isSelected());
            KeepFacade.setAutoSwitch(TargetApps.INSTANCE.getTaobaoPackage(), taobaoIcon.isSelected());
        } else if (id == R.id.iv_wx) {
            wechatIcon.setSelected(!wechatIcon.isSelected());
            AutoKeepPrefs.setWxAutoKeep(wechatIcon.isSelected());
            KeepFacade.setAutoSwitch(TargetApps.INSTANCE.getWechatPackage(), wechatIcon.isSelected());
        } else if (id == R.id.iv_jd) {
            jdIcon.setSelected(!jdIcon.isSelected());
            AutoKeepPrefs.setJdAutoKeep(jdIcon.isSelected());
            KeepFacade.setAutoSwitch(TargetApps.INSTANCE.getJdPackage(), jdIcon.isSelected());
        } else if (id == R.id.iv_pdd) {
            pddIcon.setSelected(!pddIcon.isSelected());
            AutoKeepPrefs.setPddAutoKeep(pddIcon.isSelected());
            KeepFacade.setAutoSwitch(TargetApps.INSTANCE.getPinduoduoPackage(), pddIcon.isSelected());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field belongs to the base class and is set before super.onCreate runs. The status
        // bar is then configured here through initImmersive and AppUtil.setStatusBar.
        applyDefaultStatusBar = false;
        super.onCreate(savedInstanceState);
        initImmersive();
        AppUtil.setStatusBar(this, false);
        setContentView(R.layout.activity_auto_keep_app_setting);
        // bindViews must come before refreshSelectedStates, which uses the icon fields it assigns.
        bindViews();
        refreshSelectedStates();
    }
}
