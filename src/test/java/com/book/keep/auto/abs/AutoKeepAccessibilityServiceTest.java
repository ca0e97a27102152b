package com.book.keep.auto.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.book.keep.auto.DataProvider;
import com.book.keep.auto.R;
import com.book.keep.auto.bean.KeepInfo;
import com.book.keep.auto.cate.CateEntity;
import com.book.keep.auto.find.wx.WxActivityNames;
import com.book.keep.auto.floatview.FloatWindowManager;
import com.book.keep.auto.util.AutoKeepPrefs;
import com.smart.scan.library.util.AppGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.KeepFacade;

/**
 * The app's accessibility service fed payment pages: floating window, confirm, cancel, repeats.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoKeepAccessibilityServiceTest {

    private static final String ALIPAY = TargetApps.INSTANCE.getAlipayPackage();
    private static final String WECHAT = TargetApps.INSTANCE.getWechatPackage();

    private final List<KeepInfo> records = new ArrayList<>();
    private AutoKeepAccessibilityService service;

    @Before
    public void setUp() throws InterruptedException {
        // The window shows at most once a second, process-wide; an earlier test may just have shown it.
        Thread.sleep(1100);
        // The application context the app's start hands to the base library.
        AppGlobal.init(RuntimeEnvironment.getApplication());
        // What AutoKeepSettingActivity stores for a signed-in VIP user who turns auto-keep on.
        AutoKeepPrefs.setTotalAutoKeep(true);
        // Registered the way AppInitializer does.
        KeepFacade.registerDataProvider(new DataProvider() {
            @Override
            public boolean checkVip() {
                return true;
            }

            @Override
            public boolean checkLogin() {
                return true;
            }

            @Override
            public List<ArrayList<CateEntity>> getCateList() {
                return Arrays.asList(cates("餐饮", 1001), cates("工资", 2001));
            }

            @Override
            public void onUseChangeAutoSwitch(String autoPackage, boolean autoSwitch) {
            }
        });
        KeepFacade.setFindCallBack(records::add);
        service = Robolectric.setupService(AutoKeepAccessibilityService.class);
        service.onServiceConnected();
    }

    @Test
    public void alipaySuccessPageShowsTheBillAndCancelRecordsNothing() {
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, ALIPAY,
                "com.alipay.android.msp.ui.views.MspContainerActivity", "确认付款", "¥25.00", "瑞幸咖啡", "立即付款");
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, ALIPAY, "android.widget.FrameLayout",
                "支付成功", "¥25.00", "瑞幸咖啡", "付款方式", "余额宝", "完成");

        View window = floatWindow();
        assertTrue(window.isAttachedToWindow());
        assertEquals("¥25.00", text(window, R.id.et_money));
        assertEquals("瑞幸咖啡", text(window, R.id.et_bill_info_node));
        assertTrue(window.findViewById(R.id.fl_out).isSelected());
        window.findViewById(R.id.fl_in).performClick();
        assertTrue(window.findViewById(R.id.fl_in).isSelected());
        assertEquals("工资", text(window, R.id.tv_class));

        window.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isAttachedToWindow());
        assertTrue(records.isEmpty());
    }

    @Test
    public void wechatPayPageConfirmedRecordsTheBillOnceAndARepeatIsDropped() {
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, WECHAT, WxActivityNames.WALLET_ORDER_INFO_NEW_UI,
                "支付成功", "星巴克", "¥32.50", "完成");
        View window = floatWindow();
        assertTrue(window.isAttachedToWindow());
        assertEquals("¥32.50", text(window, R.id.et_money));
        assertEquals("餐饮", text(window, R.id.tv_class));

        window.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isAttachedToWindow());
        assertEquals(1, records.size());
        KeepInfo keepInfo = records.get(0);
        assertEquals(32.5, keepInfo.getMoney(), 0.001);
        assertFalse(keepInfo.isInCome());
        assertEquals("星巴克", keepInfo.getNote());
        assertEquals(1001, keepInfo.getClassify());
        assertEquals(WECHAT, keepInfo.getFrom());

        // The page changes again at once: the same bill is not offered a second time.
        feed(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, WECHAT, "android.widget.FrameLayout",
                "支付成功", "星巴克", "¥32.50", "完成");
        assertFalse(floatWindow().isAttachedToWindow());
        assertEquals(1, records.size());
    }

    @Test
    public void pageWithoutBillAndClosedServiceShowNothing() {
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, WECHAT, WxActivityNames.LAUNCHER_UI,
                "微信", "通讯录", "发现", "我");
        assertFalse(floatWindow().isAttachedToWindow());

        AccessibilityHelper.INSTANCE.postCloseEvent();
        feed(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, WECHAT, WxActivityNames.WALLET_ORDER_INFO_NEW_UI,
                "支付成功", "肯德基", "¥41.00", "完成");
        assertFalse(floatWindow().isAttachedToWindow());
    }

    private void feed(int type, String packageName, String className, String... texts) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        for (String text : texts) {
            AccessibilityNodeInfo child = AccessibilityNodeInfo.obtain();
            child.setText(text);
            shadowOf(root).addChild(child);
        }
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(packageName);
        event.setClassName(className);
        service.onAccessibilityEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View floatWindow() {
        return FloatWindowManager.getInstance(null).floatView;
    }

    private static String text(View window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    private static ArrayList<CateEntity> cates(String name, int cate) {
        CateEntity entity = new CateEntity();
        entity.name = name;
        entity.cate = cate;
        return new ArrayList<>(Arrays.asList(entity));
    }
}
