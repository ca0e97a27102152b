/*
 * Decides which bottom navigation tabs the home screen shows. getTabs reads tab entries from the
 * category cache. If the cache is empty, it uses the bundled tab list from NavConfig; otherwise it
 * turns each entry into a tab through createTab. createTab gives each known id its title string,
 * local selector icon, enabled badge and stat page name, and marks the record tab as a big image.
 * Cached entries add only a title and two online icon URLs on top of those defaults. A single
 * shared manager is reached through getInstance.
 */
package hometab;

import com.book.keep.R;
import com.book.keep.bean.TabEntity;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.platform.NavConfig;
import ledger.CategoryCache;

import java.util.ArrayList;
import java.util.List;

public class TabManager {

  private static TabManager instance;

  private TabManager() {
  }

  /**
   * 根据缓存的导航栏数据构建tab，无法识别的类型被跳过。
   */
  private List<HomeTab> buildTabs(ArrayList<TabEntity> entities) {
    ArrayList<HomeTab> tabList = new ArrayList<>();
    if (entities != null && !entities.isEmpty()) {
      for (TabEntity entity : entities) {
        HomeTab tab = createTab(entity.tabType);
        if (tab != null) {
          tab.setTitle(entity.tabName);
          tab.setClickedIcon(entity.clickedIcon);
          tab.setUnClickIcon(entity.unClickIcon);
          tabList.add(tab);
        }
      }
    }
    return tabList;
  }

  /**
   * Creates the single instance lazily on the first call, checking again under the class lock
   * before constructing it.
   */
  public static TabManager getInstance() {
    if (instance == null) {
      synchronized (TabManager.class) {
        if (instance == null) {
          instance = new TabManager();
        }
      }
    }
    return instance;
  }

  /**
   * Tabs come out in the order NavConfig lists their ids.
   */
  private List<HomeTab> defaultTabs() {
    List<HomeTab> defaultTabs = new ArrayList<>();
    for (String tabID : NavConfig.getTabNames()) {
      HomeTab tab = createTab(tabID);
      defaultTabs.add(tab);
    }
    return defaultTabs;
  }

  /**
   * Ids matching none of the five cases leave the result null.
   */
  public HomeTab createTab(String tabId) {
    HomeTab tab = null;
    switch (tabId) {
      case HomeTab.MAIN:
        tab = new HomeTab();
        tab.setTitle(AppRuntime.getContext()
                               .getString(R.string.home_tab_main));
        tab.setIconRes(R.drawable.selector_bottombar_main);
        tab.setTabId(HomeTab.MAIN);
        tab.setBadgeEnabled(true);
        tab.setStatPage("mainTab");
        break;

      case HomeTab.STAT:
        tab = new HomeTab();
        tab.setTitle(AppRuntime.getContext()
                               .getString(R.string.home_tab_stat));
        tab.setIconRes(R.drawable.selector_bottombar_stat);
        tab.setTabId(HomeTab.STAT);
        tab.setBadgeEnabled(true);
        tab.setStatPage("statTab");
        break;

      case HomeTab.RECORD:
        tab = new HomeTab();
        tab.setTitle(AppRuntime.getContext()
                               .getString(R.string.home_tab_record));
        tab.setBigImage(true);
        tab.setIconRes(R.drawable.selector_bottombar_record);
        tab.setTabId(HomeTab.RECORD);
        tab.setBadgeEnabled(true);
        tab.setStatPage("recordTab");
        break;

      case HomeTab.BILL:
        tab = new HomeTab();
        tab.setTitle(AppRuntime.getContext()
                               .getString(R.string.home_tab_bill));
        tab.setIconRes(R.drawable.selector_bottombar_bill);
        tab.setTabId(HomeTab.BILL);
        tab.setBadgeEnabled(true);
        tab.setStatPage("billTab");
        break;

      case HomeTab.MINE:
        tab = new HomeTab();
        tab.setTitle(AppRuntime.getContext()
                               .getString(R.string.home_tab_mine));
        tab.setIconRes(R.drawable.selector_bottombar_mine);
        tab.setTabId(HomeTab.MINE);
        tab.setBadgeEnabled(true);
        tab.setStatPage("mineTab");
        break;
    }
    return tab;
  }

  /**
   * 获取要显示的导航栏tab
   */
  public List<HomeTab> getTabs() {
    List<HomeTab> tabs;
    ArrayList<TabEntity> tabData = CategoryCache.INSTANCE.loadTabs();

    if (tabData.isEmpty()) {
      tabs = defaultTabs();
    } else {
      tabs = buildTabs(tabData);
      // 过滤后，tab个数不等于5，则显示包内兜底配置的tab
      if (tabs.size() != 5) {
        tabs = defaultTabs();
      }
    }

    return tabs;
  }
}
