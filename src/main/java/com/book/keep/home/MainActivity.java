/*
 * Hosts the home screen: a bottom tab bar and a paged content view whose pages are the fragments
 * of the tabs supplied by TabManager. One TabItemContainer feeds the bottom bar, the pager adapter
 * and tab selection. currentCmd holds the key of the tab chosen by the user or by the "key_cmd"
 * launch extra, and it survives recreation through the saved-instance bundle. onCreate must inject
 * the extra before reading category, and it must build the views before changeTab selects a tab. A
 * double back press sends the user to the home screen, and the next onResume runs
 * DataChangeHelper.refreshIfDue.
 */
package com.book.keep.home;

import hometab.HomeTab;
import hometab.TabManager;

import bill2.FuncUsageStore;
import bill2.LaunchStats;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.book.keep.R;
import com.book.keep.activity.ManualActivity;
import com.book.keep.arouter.ARouterUtils;
import com.book.keep.auto.service.AutoKeepService;
import com.book.keep.home.tab.TabItemContainer;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.widget.HomeBottomView;
import com.book.keep.widget.HomeContentView;
import com.smart.scan.library.compat.ToastUtil;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.thread.ThreadHelper;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/ar/activity/main")
public class MainActivity extends ImmersiveActivity implements IMainView {
    public static final String KEY_CMD = "key_cmd";
    @Autowired(name = KEY_CMD)
    String category;
    private HomeContentView contentView;
    private HomeBottomView bottomView;
    private final TabItemContainer<HomeTab> tabs = new TabItemContainer<>();
    private static final String KEY_CURRENT_CMD = "key_current_cmd";
    /**
     * Key of the selected tab; null or empty means the first tab.
     */
    private String currentCmd;
    /**
     * Set when a back press sends the user to the home screen; read and cleared once in onResume.
     */
    private boolean movedToHome = false;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;
    private MainLifecycleObserver lifecycleObserver;

    private HomeTab getCurrentTab() {
        HomeTab selectedTab = null;
        if (TextUtils.isEmpty(currentCmd)) {
            selectedTab = tabs.getItem(0);
        } else {
            // when nothing matches, the last checked tab is returned
            for (int i = 0; i < tabs.size(); i++) {
                selectedTab = tabs.getItem(i);
                if (selectedTab != null && TextUtils.equals(selectedTab.getTabKey(), currentCmd)) {
                    break;
                }
            }
        }
        return selectedTab;
    }

    private boolean selectTab(HomeTab tab) {
        if (contentView != null && tab != null) {
            // Uses the tab's own getIndex as the pager page, so that index has to agree with the
            // tab's position in the container that the adapter reads.
            contentView.setCurrentItem(tab.getIndex(), false);
            // statistic
            StatisticEvent event = tab.initStatistic().setStatAction("show").setStatPage("tab").setStatValue(tab.getTabKey()).buildStatEvent();
            // The statistic is logged only when the tab builds a non-null event.
            if (event != null) {
                StatisticLogger.log(event);
            }
            return true;
        }
        return false;
    }

    private void initBottomTabs() {
        List<HomeTab> list = TabManager.getInstance().getTabs();
        for (HomeTab item : list) {
            tabs.add(item);
        }
        // The bottom bar and the pager both read this container, so it is filled before either is
        // set up.
        bottomView.setItems(tabs);
        bottomView.setOnItemClickListener(this::onTabClick);
    }

    private void initPager() {
        contentView.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabs.getFragment(position);
            }
        });
    }

    /**
     * @param tabKey {@link HomeTab#getTabKey()}
     */
    public static void launchWithCmd(String tabKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_CMD, tabKey);
        // Opens this activity through its route with tabKey as "key_cmd", which the injector
        // copies into category.
        ARouterUtils.openDeeplink(ARouterUtils.buildDeeplink("/ar/activity/main", map));
    }

    private void initViews() {
        bottomView = findViewById(R.id.tab_layout);
        contentView = findViewById(R.id.content_main);
        contentView.setOffscreenPageLimit(5);
        initBottomTabs();
        // The pager is set up after initBottomTabs so that getCount reads the filled container.
        initPager();
    }


    private void onTabClick(String key, View view, int index) {
        // The tab is taken from the clicked view's tag; a view without one is ignored.
        HomeTab tab = (HomeTab) view.getTag();
        if (tab != null) {
            // The "record" tab opens ManualActivity instead of switching pages, so the selection
            // and currentCmd stay unchanged.
            if (TextUtils.equals(tab.getTabKey(), "record")) {
                // 跳转到记账详情
                ManualActivity.Companion.start(this);
            } else {
                boolean success = selectTab(tab);
                if (success) {
                    bottomView.setSelectedItemView(tab.getTabKey());
                    currentCmd = tab.getTabKey();
                }
            }

            // The click is logged for every tab, including "record".
            StatisticLogger.log(new StatisticEvent.Builder()
                    .setAction("click")
                    .setPage("tab")
                    .setValue(tab.getTabKey())
                    .build());

            if (TextUtils.equals(tab.getTabKey(), "bill") || TextUtils.equals(tab.getTabKey(), "stat")) {
                FuncUsageStore.Companion.markFuncUsed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it during its own onCreate.
        applyDefaultStatusBar = false;
        super.onCreate(savedInstanceState);
        initImmersive();
        AppUtil.setLightStatusBar(this, false);
        // Injection has to run before category is read below.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_main);
        initViews();
        lifecycleObserver = new MainLifecycleObserver(this);
        getLifecycle().addObserver(lifecycleObserver);
        if (!TextUtils.isEmpty(category)) {
            currentCmd = category;
        }
        LaunchStats.incrementLaunchCount();
        // A null or unknown category falls back to the first tab.
        changeTab(category);
        // The auto-keep service is started 1000 ms after creation, through ThreadHelper.
        ThreadHelper.executeWithDelay(MainActivity::startAutoKeepService, 1000L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (lifecycleObserver != null) {
            lifecycleObserver.onNewIntent(intent);
        }
    }

    /**
     * 恢复，屏幕旋转，Theme 切换
     *
     * @param savedInstanceState {@link #onSaveInstanceState(Bundle)} 里面保存的会存起来
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentCmd = savedInstanceState.getString(KEY_CURRENT_CMD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (movedToHome) {
            movedToHome = false;
            // The flag is cleared first so the refresh runs once per return from the home screen.
            DataChangeHelper.refreshIfDue();
        }
    }

    private static void startAutoKeepService() {
        AutoKeepService.start(AppRuntime.getContext());
    }


    /**
     * @param tabKey {@link HomeTab#getTabKey()}
     */
    @Override
    public void changeTab(String tabKey) {
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                HomeTab tab = tabs.getItem(i);
                if (tab != null && TextUtils.equals(tab.getTabKey(), tabKey)) {
                    selectTab(tab);
                    // The bottom bar is selected by position i, while selectTab moves the pager by
                    // the tab's getIndex.
                    bottomView.setSelectedItemView(i);
                    return;
                }
            }
            // 找不到，默认给第一个
            if (bottomView != null && tabs.size() > 0) {
                selectTab(tabs.getItem(0));
                bottomView.setSelectedItemView(0);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENT_CMD, currentCmd);
    }

    @NonNull
    @Override
    public FragmentActivity optActivity() {
        return this;
    }

    @Nullable
    @Override
    public Intent optIntent() {
        return getIntent();
    }

    @Override
    public void onBackPressed() {
        HomeTab tab = getCurrentTab();
        // When the current tab shows a red dot, the back press is swallowed, with no toast and no
        // exit.
        if (tab != null && tab.isShowRedDot()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: a press at time t shows the toast and stores t; a second press at t+1500 ms
        // sends the home intent, while one at t+2500 ms shows the toast again and restarts the
        // window.
        if (currentTime - lastBackPressTime >= 2000) {
            lastBackPressTime = currentTime;
            ToastUtil.show(R.string.press_one_more_time_to_exit);
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            // The activity is not finished; it stays in its task behind the home screen.
            startActivity(home);
            movedToHome = true;
        }
    }

    static TabItemContainer<HomeTab> getTabs(MainActivity mainActivity) {
        // Package-level access to the tab container.
        return mainActivity.tabs;
    }
}
