/*
 * Runs the full app with a local server. setUp signs in, makes the user a VIP and refreshes until
 * the app sees it, turns auto-keep on, enables the accessibility service the manifest declares,
 * creates it and puts the home activity in the background. feed builds a node tree of page texts
 * and hands the service an event. The tests then inspect the FloatWindowManager singleton's
 * floatView, and the bill list through backOnTheMainTab once home resumes. VIP status, the switch
 * and the connected service must all be in place before the first feed.
 */
package com.book.keep.auto.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.AccountRemote;
import com.book.keep.auto.find.wx.WxActivityNames;
import com.book.keep.auto.floatview.FloatWindowManager;
import com.book.keep.auto.util.AutoKeepPrefs;
import com.book.keep.auto.util.KeepInfoDisplay;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * From the app's start, for a signed-in VIP with auto-keep on: the app's accessibility service fed
 * payment pages shows the floating window; confirming puts the bill on the main tab, cancelling and
 * repeats keep nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class AutoKeepAccessibilityServiceTest {
    private static final String PHONE = "13800000031";
    private static final String ALIPAY = TargetApps.INSTANCE.getAlipayPackage();
    private static final String WECHAT = TargetApps.INSTANCE.getWechatPackage();
    private final AppDriver driver = new AppDriver();
    private ActivityController<Activity> home;
    private AutoKeepAccessibilityService service;

    @Before
    public void startAsVipWithAutoKeepOn() {
        // Each test is a new process: no window manager from an earlier test's app, nothing shown yet.
        ReflectionHelpers.setStaticField(FloatWindowManager.class, "instance", null);
        // With lastShownTime at 0, no earlier display counts as recent for the first page fed.
        ReflectionHelpers.setStaticField(KeepInfoDisplay.class, "lastShownTime", 0L);
        KeepServer server = KeepServer.start();
        driver.startToMain();
        home = driver.home();
        // Tab 4 is where the driver signs in; tab 0, chosen later, holds the bill list.
        driver.tab(home.get(), 4);
        driver.signIn(home.get(), PHONE);
        server.makeVip(PHONE, "year", 365, "98");
        // makeVip changes only the server's state. The app's copy is refreshed on the main thread
        // up to 20 times, 300 ms apart, until isVip reports true.
        for (int i = 0; i < 20 && !AccountHelper.isVip(); i++) {
            driver.onMain(() -> {
                AccountRemote.refreshUserInfo();
                return null;
            });
            driver.settle(300);
        }
        assertTrue(AccountHelper.isVip());
        // What the settings screen's master switch stores for a VIP (AutoKeepSwitchesTest taps it).
        AutoKeepPrefs.setTotalAutoKeep(true);
        driver.tab(home.get(), 0);
        // The user turns on, in the system's accessibility settings, the service the manifest declares;
        // then opens a payment app.
        Application app = RuntimeEnvironment.getApplication();
        // The service is resolved through the accessibility interface in this package rather than
        // by class name, so the test follows the manifest.
        ServiceInfo declared = app.getPackageManager().resolveService(
                new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).serviceInfo;
        // The system binds accessibility services only when they are protected by
        // BIND_ACCESSIBILITY_SERVICE.
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, declared.permission);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, declared.name).flattenToString());
        // create() runs onCreate, and onServiceConnected is called by hand because nothing binds
        // the service here. Pausing and stopping home puts the app in the background, as when the
        // user switches to a payment app.
        service = driver.onMain(() -> {
            AutoKeepAccessibilityService started = (AutoKeepAccessibilityService) Robolectric.buildService(
                    Class.forName(declared.name).asSubclass(Service.class)).create().get();
            started.onServiceConnected();
            home.pause().stop();
            return started;
        });
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    @Test
    public void alipaySuccessPageShowsTheBillAndCancelSavesNothing() {
        // A confirm-payment page followed by a success page with amount, payee and payment method.
        // The window must show the amount and the payee.
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, ALIPAY,
                "com.alipay.android.msp.ui.views.MspContainerActivity", "确认付款", "¥25.00", "瑞幸咖啡", "立即付款");
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, ALIPAY, "android.widget.FrameLayout",
                "支付成功", "¥25.00", "瑞幸咖啡", "付款方式", "余额宝", "完成");

        View window = floatWindow();
        assertTrue(window.isAttachedToWindow());
        assertEquals("¥25.00", text(window, R.id.et_money));
        assertEquals("瑞幸咖啡", text(window, R.id.et_bill_info_node));
        // fl_out starts selected, and clicking fl_in moves the selection to fl_in.
        assertTrue(window.findViewById(R.id.fl_out).isSelected());
        driver.click(window.findViewById(R.id.fl_in));
        assertTrue(window.findViewById(R.id.fl_in).isSelected());

        // Cancel detaches the window without saving, so the main tab reloads with zero rows.
        driver.click(window.findViewById(R.id.tv_cancel));
        assertFalse(window.isAttachedToWindow());
        assertEquals(0, backOnTheMainTab(0));
    }

    @Test
    public void wechatPayPageConfirmedAppearsOnTheMainTabAndARepeatIsDropped() throws InterruptedException {
        // A single WeChat success page under the WALLET_ORDER_INFO_NEW_UI activity name is enough
        // to show the window.
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, WECHAT, WxActivityNames.WALLET_ORDER_INFO_NEW_UI,
                "支付成功", "星巴克", "¥32.50", "完成");
        View window = floatWindow();
        assertTrue(window.isAttachedToWindow());
        assertEquals("¥32.50", text(window, R.id.et_money));
        assertTrue(window.findViewById(R.id.fl_out).isSelected());

        // Confirming saves the bill and detaches the window.
        driver.click(window.findViewById(R.id.tv_sure));
        assertFalse(window.isAttachedToWindow());
        // Past the one-second pause, the page changes again: the same bill within ten seconds is dropped.
        Thread.sleep(1100);
        // A content-changed event with the same payee and amount under another class name counts
        // as the same bill and shows nothing.
        feed(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, WECHAT, "android.widget.FrameLayout",
                "支付成功", "星巴克", "¥32.50", "完成");
        assertFalse(window.isAttachedToWindow());

        // One row for the confirmed bill, and the total payout shows -32.50.
        assertEquals(1, backOnTheMainTab(1));
        assertTrue(driver.texts(home.get().findViewById(R.id.billRecyclerView)).contains("星巴克"));
        assertEquals("-32.50", text(home.get().getWindow().getDecorView(), R.id.tv_total_payout));
    }

    @Test
    public void pageWithoutBillAppSwitchedOffAndClosedServiceShowNothing() {
        // A launcher page holds no amount, so no window appears.
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, WECHAT, WxActivityNames.LAUNCHER_UI,
                "微信", "通讯录", "发现", "我");
        assertFalse(floatWindow().isAttachedToWindow());

        // What the per-app switch stores when the user turns WeChat off.
        AutoKeepPrefs.setWxAutoKeep(false);
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, WECHAT, WxActivityNames.WALLET_ORDER_INFO_NEW_UI,
                "支付成功", "肯德基", "¥41.00", "完成");
        assertFalse(floatWindow().isAttachedToWindow());

        AutoKeepPrefs.setWxAutoKeep(true);
        // After the close event, a page that shows the window in the other test shows nothing.
        AccessibilityHelper.INSTANCE.postCloseEvent();
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, WECHAT, WxActivityNames.WALLET_ORDER_INFO_NEW_UI,
                "支付成功", "肯德基", "¥41.00", "完成");
        assertFalse(floatWindow().isAttachedToWindow());
    }

    /** The system's event for a window whose node tree holds these texts, one level down. */
    private void feed(int type, String packageName, String className, String... texts) {
        // Runs on the main thread. A root node holds one page node, and each page child carries
        // one text. The root is set as the active window's root before the event is delivered.
        driver.onMain(() -> {
            AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
            AccessibilityNodeInfo page = AccessibilityNodeInfo.obtain();
            shadowOf(root).addChild(page);
            for (String text : texts) {
                AccessibilityNodeInfo child = AccessibilityNodeInfo.obtain();
                child.setText(text);
                shadowOf(page).addChild(child);
            }
            shadowOf(service).setRootInActiveWindow(root);
            AccessibilityEvent event = AccessibilityEvent.obtain(type);
            event.setPackageName(packageName);
            event.setClassName(className);
            service.onAccessibilityEvent(event);
            return null;
        });
        // Gives the app 100 ms for work posted by the event.
        driver.settle(100);
    }

    /** Back in the app: the main tab reloads the day; its row count once it shows rows (or after 5 s). */
    private int backOnTheMainTab(int rows) {
        // Waits for any save, then restarts and resumes home so the main tab reloads. The loop
        // polls the adapter up to 40 times, 100 ms apart, for the expected count, then returns the
        // count it has so the caller's assertion reports it.
        driver.settle(1000);
        driver.onMain(() -> home.restart().resume());
        RecyclerView list = home.get().findViewById(R.id.billRecyclerView);
        driver.settle(1000);
        for (int i = 0; i < 40 && driver.onMain(list.getAdapter()::getItemCount) != rows; i++) {
            driver.settle(100);
        }
        return driver.onMain(list.getAdapter()::getItemCount);
    }

    private static View floatWindow() {
        // Reads the floatView field from the manager's single instance.
        return FloatWindowManager.getInstance(null).floatView;
    }

    private String text(View root, int id) {
        return driver.onMain(() -> ((TextView) root.findViewById(id)).getText().toString());
    }
}
