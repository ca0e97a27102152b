package com.book.keep.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.book.keep.R;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.auto.cate.CateEntity;
import com.book.keep.bean.Config;
import com.book.keep.bean.TabEntity;
import com.book.keep.home.MainActivity;
import com.book.keep.launch.privacy.PrivacyAgreementStore;
import com.book.keep.server.KeepServer;
import com.smart.scan.library.http.HttpConfig;

import ledger.CategoryCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as the manifest declares it: KeepApplication, the launcher FlashActivity with
 * the privacy dialog and the first-run guide, then MainActivity's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@org.robolectric.annotation.Config(application = KeepApplication.class)
public class AppStartTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    /**
     * AppDriver.texts keeps only shown, on-screen, non-blank TextViews in child order, so each tab
     * contributes just its title and icon views drop out.
     */
    private List<String> tabTitles(Activity main) {
        return driver.texts(main.findViewById(R.id.tab_layout));
    }

    @Test
    public void agreeingLeadsThroughTheGuideToTheHomeTabWithTheServerTabs() {
        // Started before the launch so that the config fetch made while the guide shows can reach
        // it.
        KeepServer.start();
        FragmentActivity flash = (FragmentActivity) driver.launch();
        driver.settle(200);
        driver.click(driver.dialog(flash, "PmsPrivacyDialog").getDialog().findViewById(R.id.pms_positive_btn));
        // the launch screen fetches the config (with the server's tab list) while the guide shows
        for (int i = 0; i < 100 && CategoryCache.INSTANCE.loadTabs().isEmpty(); i++) {
            // Up to 100 rounds of 50 ms, about 5 s of clock; if the tabs never arrive, the loop
            // gives up and the title assertion below fails instead.
            driver.settle(50);
        }
        // Entering only now means MainActivity builds its tabs from the cached server list rather
        // than the built-in one.
        driver.click(flash.findViewById(R.id.tv_enter));
        // Opens the activity FlashActivity asked for; the result is null if it asked for none.
        Activity main = driver.followStarted();
        driver.settle(500);

        assertTrue(main instanceof MainActivity);
        assertTrue(flash.isFinishing());
        assertTrue(PrivacyAgreementStore.isPrivacyAccepted());
        assertEquals(List.of("首页", "账单", "记一笔", "统计", "我的"), tabTitles(main));
        ViewPager pages = main.findViewById(R.id.content_main);
        // ViewPager state is read through onMain because views belong to the main looper's thread,
        // not the test thread.
        assertEquals(0, (int) driver.onMain(pages::getCurrentItem));
        ViewGroup bar = main.findViewById(R.id.tab_layout);
        // The selected state on tab 0's icon is what marks it as the current tab in the bar.
        assertTrue(driver.onMain(() -> bar.getChildAt(0).findViewById(R.id.bottom_img).isSelected()));
    }

    @Test
    public void refusingTwiceFinishesTheLaunchScreenAndGoesNowhere() {
        FragmentActivity flash = (FragmentActivity) driver.launch();
        driver.settle(200);

        driver.click(driver.dialog(flash, "PmsPrivacyDialog").getDialog().findViewById(R.id.pms_negative_btn));
        // One refusal does not end the launch screen; it only brings up the warning dialog that is
        // tapped next.
        assertFalse(flash.isFinishing());
        driver.click(driver.dialog(flash, "PmsPrivacyWarningDialog").getDialog().findViewById(R.id.pms_negative_btn));

        assertTrue(flash.isFinishing());
        // A null result means the launch screen started no other activity.
        assertNull(driver.followStarted());
        assertFalse(PrivacyAgreementStore.isPrivacyAccepted());
    }

    @Test
    public void aCachedTabListWithoutFiveKnownTabsGivesTheBuiltInTabs() {
        Config config = new Config();
        config.tabs = new ArrayList<>();
        // The third type is "video" where the agree test's server list has the add tab, so this
        // list lacks one of the five tabs the app accepts.
        for (String type : new String[] {"main", "bill", "video", "stat", "mine"}) {
            TabEntity tab = new TabEntity();
            tab.tabType = type;
            tab.tabName = "server " + type;
            config.tabs.add(tab);
        }
        config.expenseCates = new ArrayList<CateEntity>();
        config.incomeCates = new ArrayList<CateEntity>();
        // Applied before launch, so the app finds it as if cached by an earlier run, with no
        // server started in this test.
        CategoryCache.INSTANCE.applyConfig(config);
        FragmentActivity flash = (FragmentActivity) driver.launch();
        driver.settle(200);

        driver.click(driver.dialog(flash, "PmsPrivacyDialog").getDialog().findViewById(R.id.pms_positive_btn));
        driver.click(flash.findViewById(R.id.tv_enter));
        Activity main = driver.followStarted();
        driver.settle(500);

        // The first title differs from the agree test's list, which shows these are the built-in
        // tabs and not the cached "server …" names.
        assertEquals(List.of("明细", "账单", "记一笔", "统计", "我的"), tabTitles(main));
    }
}
