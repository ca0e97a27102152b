package com.book.keep.auto.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import app.config.KeepFacade;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.api.UserRequests;
import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.auto.DataProvider;
import com.book.keep.auto.PageChangeListener;
import com.book.keep.auto.R;
import com.book.keep.auto.abs.TargetApps;
import com.book.keep.auto.cate.CateEntity;
import com.book.keep.auto.util.AutoKeepPrefs;
import com.book.keep.bean.AutoSwitch;
import com.book.keep.home.api.BillRemoteApi;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.RequestCallback;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.util.AppGlobal;
import com.usercenter2345.library1.model.User;

import ui.dialog.ServiceStopDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The master switch behind the sign-in and VIP gate, the per-app switches and the service-stop
 * dialog. The host's side of
 * KeepFacade (AppInitializer's provider and page listener) is not in the build yet, so the test
 * registers one that answers from AccountHelper, records the pages and switches asked for and
 * sends the switches to the server stand-in as the host does.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoKeepSwitchesTest {

    private final List<String> asked = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppGlobal.init(app);
        AppRuntime.setApplication(app);
        KeepFacade.registerDataProvider(new DataProvider() {
            @Override
            public boolean checkVip() {
                return AccountHelper.isVip();
            }

            @Override
            public boolean checkLogin() {
                return AccountHelper.isLogin();
            }

            @NonNull
            @Override
            public List<ArrayList<CateEntity>> getCateList() {
                return Collections.emptyList();
            }

            @Override
            public void onUseChangeAutoSwitch(@NonNull String autoPackage, boolean autoSwitch) {
                asked.add(autoPackage + "=" + autoSwitch);
                // What the host sends for a signed-in user.
                AutoSwitch bean = new AutoSwitch();
                bean.main = "main".equals(autoPackage);
                bean.autoPackage = bean.main ? null : autoPackage;
                bean.autoSwitch = autoSwitch ? 1 : 0;
                BillRemoteApi.setAutoSwitch2(bean);
            }
        });
        KeepFacade.registerPageChangeListener(new PageChangeListener() {
            @Override
            public void toLoginPage() {
                asked.add("login");
            }

            @Override
            public void toUserManual() {
                asked.add("manual");
            }

            @Override
            public void toVideo(String videoPath) {
                asked.add("video");
            }

            @Override
            public void toVipPage() {
                asked.add("vip");
            }
        });
    }

    @After
    public void tearDown() {
        RequestSigner.putHeader("Scan-Ticket", null);
    }

    private KeepServer server;
    private String phone;

    private void signIn() throws InterruptedException {
        server = KeepServer.start();
        phone = "137" + (System.nanoTime() % 100000000L);
        String ticket = server.issueTicket(phone);
        RequestSigner.putHeader("Scan-Ticket", ticket);
        AccountHelper.saveAccount(new User(phone), ticket, userInfo());
    }

    /** A purchase made by the test on the server, then the user info the app keeps. */
    private void becomeVip() throws InterruptedException {
        server.makeVip(phone, "year", 365, "98");
        AccountHelper.saveUserInfo(userInfo());
    }

    /** Fetches the switches from the server into the prefs until what the device shows holds. */
    private static boolean fetchedBack(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            BillRemoteApi.fetchAutoSwitch();
            for (int j = 0; j < 20; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            if (shown.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The signed-in user's info as the server has it now. */
    private static UserInfoEntity userInfo() throws InterruptedException {
        UserInfoEntity[] box = new UserInfoEntity[1];
        UserRequests.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                box[0] = data;
            }

            @Override
            public void onFail(int code, String reason) {
                throw new AssertionError(code + " " + reason);
            }
        });
        for (int i = 0; i < 1000 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return box[0];
    }

    @Test
    public void masterSwitchAsksForSignInThenVipThenTurnsOn() throws Exception {
        ActivityController<AutoKeepSettingActivity> controller =
                Robolectric.buildActivity(AutoKeepSettingActivity.class).setup();
        View open = controller.get().findViewById(R.id.iv_auto_open);

        open.performClick();
        assertEquals("login", asked.remove(0));

        signIn();
        open.performClick();
        assertEquals("vip", asked.remove(0));
        assertFalse(AutoKeepPrefs.isTotalAutoKeep());

        becomeVip();
        ShadowSettings.setCanDrawOverlays(false);
        open.performClick();
        assertTrue(AutoKeepPrefs.isTotalAutoKeep());
        assertEquals("main=true", asked.remove(0));
        AutoKeepPrefs.setTotalAutoKeep(false);
        assertTrue(fetchedBack(AutoKeepPrefs::isTotalAutoKeep));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(app).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(open.isSelected());
    }

    @Test
    public void perAppSwitchReachesTheServerAndComesBackAfterAFetch() throws Exception {
        signIn();
        AutoKeepAppSettingActivity activity = Robolectric.setupActivity(AutoKeepAppSettingActivity.class);
        View wechat = activity.findViewById(R.id.iv_wx);
        assertTrue(wechat.isSelected());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        wechat.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        wechat.performClick(); // too fast: ignored

        assertFalse(wechat.isSelected());
        assertFalse(AutoKeepPrefs.isWxAutoKeep());
        assertEquals(Collections.singletonList(TargetApps.INSTANCE.getWechatPackage() + "=false"), asked);
        AutoKeepPrefs.setWxAutoKeep(true);
        assertTrue(fetchedBack(() -> !AutoKeepPrefs.isWxAutoKeep()));
    }

    @Test
    public void serviceStopDialogLeadsToTheAccessibilitySettings() throws Exception {
        signIn();
        becomeVip();
        AutoKeepPrefs.setTotalAutoKeep(true);
        ShadowSettings.setCanDrawOverlays(true);
        Activity home = Robolectric.setupActivity(Activity.class);
        assertTrue(ServiceStopDialog.shouldShow(home));

        ServiceStopDialog dialog = ServiceStopDialog.Companion.create(home);
        dialog.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.findViewById(com.book.keep.R.id.tv_action).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
    }
}
