/*
 * Models one bottom navigation tab. It holds the tab's id, title, icon sources, colors, badge and
 * selection state, builds the tab's view, and creates the fragment the tab shows. Colors, badge
 * text and icon sources are read when createView inflates the view, so they must be set before
 * that call. Afterwards, setSelected and the badge methods update the inflated views in place. An
 * optional statistic builder, made by initStatistic, gathers page, action and value and produces
 * events on request.
 */
package hometab;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.book.keep.R;
import com.book.keep.home.fragment.BillFragment;
import com.book.keep.home.fragment.MainFragment;
import com.book.keep.home.fragment.MineFragment;
import com.book.keep.home.fragment.StatFragment;
import com.book.keep.home.tab.TabItem;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.utils.imageloader.ImageLoader;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.ui.drawable.TabRippleDrawable;
import com.smart.scan.library.util.DpUtil;

public class HomeTab extends TabItem {

  public static final String MAIN = "main";
  public static final String MINE = "mine";
  public static final String BILL = "bill";
  public static final String RECORD = "record";
  public static final String STAT = "stat";


  /**
   * Key that createFragment switches on to pick the fragment class; also returned by both getTabId
   * and getTabKey.
   */
  private String tabId;
  private ColorStateList textColors;


  /**
   * 绑定的Fragment
   */
  private Fragment fragment;
  private ImageView iconView;
  private TextView titleView;
  private TextView badgeView;
  /**
   * 视图对象
   */
  private View view;
  /**
   * 选中状态
   */
  private boolean selected;
  /**
   * When false, no badge view is bound, and setBadgeCount and setBadgeVisible return without doing
   * anything.
   */
  private boolean badgeEnabled;
  /**
   * Badge text computed by setBadgeCount; it is kept even before the view exists, so inflateNormal
   * can apply it later.
   */
  private String badgeText;
  /**
   * 是否显示红点，默认不显示
   */
  private boolean showRedDot;
  /**
   * Stays null until initStatistic runs, and every statistic setter quietly does nothing while it
   * is null.
   */
  private StatisticEvent.Builder statistic;


  private Integer defaultIcon = R.drawable.selector_bottombar_main;

  private Integer iconRes;

  private String clickedIcon;
  private String unClickIcon;

  @ColorRes
  public Integer normalColorRes = R.color.bottom_tab_normal_color;

  @ColorRes
  public Integer selectedColorRes = R.color.bottom_tab_select_color;

  @DrawableRes
  public int badgeBgRes = R.drawable.public_point_bg;

  /**
   * -1 means unset; inflateNormal then loads both colors from the color resources. setColors
   * overwrites it with a parsed color.
   */
  @ColorInt
  public int normalColor = -1;
  @ColorInt
  public int selectedColor = -1;
  /**
   * Chooses which inflate path createView takes.
   */
  private boolean bigImage = false;

  /**
   * The title gets a single fixed normal color here, with no pressed or selected variant, unlike
   * the normal layout.
   */
  private void inflateBigIcon(ViewGroup parent) {
    view = LayoutInflater.from(AppRuntime.getContext())
                         .inflate(R.layout.bottombaritem_big_img, parent, false);
    ViewCompat.setBackground(view, new TabRippleDrawable());
    iconView = view.findViewById(R.id.bottom_img);
    titleView = view.findViewById(R.id.bottomtext);
    loadIcon(selected);
    titleView.setTextColor(ContextCompat.getColor(AppRuntime.getContext(), normalColorRes));
    titleView.setText(getTitle());
    iconView.setSelected(selected);
    view.setTag(this);
  }

  /**
   * 非大图片
   */
  private void inflateNormal(ViewGroup parent) {
    // Both branches inflate the same layout; only this branch binds badgeView and shows any badge
    // text already set.
    if (badgeEnabled) {
      view = LayoutInflater.from(AppRuntime.getContext())
                           .inflate(R.layout.bottombaritem, parent, false);
      badgeView = view.findViewById(R.id.countview);
      if (badgeText != null) {
        badgeView.setText(badgeText);
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setBackgroundResource(badgeBgRes);
      }
    } else {
      view = LayoutInflater.from(AppRuntime.getContext())
                           .inflate(R.layout.bottombaritem, parent, false);
    }
    ViewCompat.setBackground(view, new TabRippleDrawable());
    titleView = view.findViewById(R.id.bottomtext);
    iconView = view.findViewById(R.id.bottom_img);

    // If either color is still unset, both are reloaded from resources, so a half-set pair is
    // never mixed with a resource color.
    if (this.normalColor == -1 || this.selectedColor == -1) {
      this.normalColor = AppRuntime.getContext()
                                   .getResources()
                                   .getColor(this.normalColorRes);
      this.selectedColor = AppRuntime.getContext()
                                     .getResources()
                                     .getColor(this.selectedColorRes);
    }
    // The first matching state set wins. Example: a tab that is selected but not pressed fails the
    // first set (it needs not-selected) and the second (it needs pressed), then matches the third
    // and gets selectedColor.
    textColors = new ColorStateList(
        new int[][] {new int[] {-android.R.attr.state_pressed, -android.R.attr.state_selected},
            new int[] {android.R.attr.state_pressed}, new int[] {android.R.attr.state_selected}},
        new int[] {this.normalColor, this.selectedColor, this.selectedColor});
    titleView.setTextColor(textColors);
    titleView.setSelected(selected);
    loadIcon(selected);
    iconView.setSelected(selected);
    titleView.setText(getTitle());
    view.setTag(this);
  }

  /**
   * 配置了在线图标时从网络加载，否则使用本地图标资源
   */
  private void loadIcon(boolean selected) {
    // Icons are treated as online only when both URLs are non-empty; if just one is set, the local
    // iconRes is used.
    boolean isOnline = !TextUtils.isEmpty(unClickIcon) && !TextUtils.isEmpty(clickedIcon);
    if (!isOnline) {
      // The local resource is shown as is; how it looks in each state follows the selected flag
      // that callers set on iconView.
      iconView.setImageResource(iconRes);
      return;
    }
    if (selected) {
      // The same pressed drawable serves as both the placeholder and the error image for the
      // selected URL.
      ImageLoader.loadImage(AppRuntime.getContext(), iconView, clickedIcon,
          R.drawable.tab_ic_graphic_pressed, R.drawable.tab_ic_graphic_pressed, false);
    } else {
      ImageLoader.loadImage(AppRuntime.getContext(), iconView, unClickIcon,
          R.drawable.tab_ic_graphic_default, R.drawable.tab_ic_graphic_default, false);
    }
  }

  public String getTabId() {
    return tabId;
  }

  /**
   * Tab ids with no matching case get a plain empty Fragment. The result is also stored, so
   * getFragment returns it afterwards.
   */
  @Override
  public Fragment createFragment() {
    Fragment fragment;
    switch (tabId) {
      case BILL:
        fragment = new BillFragment();
        break;
      case MAIN:
        fragment = new MainFragment();
        break;
      case MINE:
        fragment = new MineFragment();
        break;
      case STAT:
        fragment = new StatFragment();
        break;
      default:
        fragment = new Fragment();
        break;
    }
    setFragment(fragment);
    return fragment;
  }

  /**
   * Returns null unless initStatistic has run.
   */
  public StatisticEvent buildStatEvent() {
    return statistic != null ? statistic
        .build() : null;
  }

  /**
   * Turns the badge into an 8dp dot with a red circle background; any existing text is left in
   * place. It does nothing before the view exists or when badges are disabled.
   */
  public void setBadgeVisible(boolean visible) {
    if (badgeEnabled && badgeView != null) {
      if (visible) {
        ViewGroup.LayoutParams params = badgeView.getLayoutParams();
        params.width = DpUtil.dp2px(AppRuntime.getContext(), 8.0F);

        params.height = DpUtil.dp2px(AppRuntime.getContext(), 8.0F);
        badgeView.setLayoutParams(params);
        badgeView.setBackgroundResource(R.drawable.red_circle_bg);
        badgeView.setVisibility(View.VISIBLE);
      } else {
        badgeView.setVisibility(View.GONE);
      }
    }
  }

  public String getTabKey() {
    return tabId;
  }

  public Fragment getFragment() {
    return fragment;
  }

  /**
   * Overwrites the builder's action with "show". The builder is shared, so later calls to
   * buildStatEvent carry that action as well.
   */
  public StatisticEvent reportShow() {
    if (statistic != null) {
      statistic.action("show");
      return statistic.build();
    }
    return null;
  }

  public HomeTab initStatistic() {
    this.statistic = new StatisticEvent.Builder();
    return this;
  }

  public String getClickedIcon() {
    return clickedIcon;
  }

  public Integer getIconRes() {
    return iconRes;
  }

  public String getUnClickIcon() {
    return unClickIcon;
  }

  public View getView() {
    return view;
  }

  /**
   * The tab's view, icon and title fields are replaced on every call.
   */
  public View createView(ViewGroup parent) {
    if (bigImage) {
      inflateBigIcon(parent);
    } else {
      inflateNormal(parent);
    }
    return view;
  }

  /**
   * Maps the count to the badge text: 150 gives "99+", 5 gives "5", and 0 or a negative number
   * gives null, which hides the badge and resets its text to "0".
   */
  public void setBadgeCount(int count) {
    if (!badgeEnabled) {
      return;
    }
    if (count > 0) {
      if (count > 99) {
        badgeText = "99+";
      } else {
        badgeText = String.valueOf(count);
      }
    } else {
      badgeText = null;
    }
    // The text is stored before this check, so a count set before createView is applied when the
    // view is inflated.
    if (badgeView != null) {
      if (badgeText != null) {
        badgeView.setText(badgeText);
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setBackgroundResource(badgeBgRes);
      } else {
        badgeView.setText(String.valueOf(0));
        badgeView.setVisibility(View.GONE);
      }
    }
  }

  public boolean isBadgeEnabled() {
    return badgeEnabled;
  }

  public boolean isBigImage() {
    return bigImage;
  }

  public boolean isShowRedDot() {
    return showRedDot;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setBigImage(boolean bigImage) {
    this.bigImage = bigImage;
  }

  public boolean checkFragment() {
    getFragment();
    return false;
  }

  public void setTabId(String tabId) {
    this.tabId = tabId;
  }

  public HomeTab withRedDot(boolean show) {
    this.showRedDot = show;
    return this;
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  public HomeTab withBadgeBg(@DrawableRes int badgeBgRes) {
    this.badgeBgRes = badgeBgRes;
    return this;
  }

  public void setUnClickIcon(String unClickIcon) {
    this.unClickIcon = unClickIcon;
  }

  public HomeTab setStatValue(String value) {
    if (statistic != null) {
      statistic.value(value);
    }
    return this;
  }

  /**
   * The flag is stored even with no view, so createView picks it up later. With a view, the icon
   * is reloaded, which fetches the matching URL again for online icons.
   */
  public void setSelected(final boolean selected) {
    this.selected = selected;
    if (view == null) {
      return;
    }
    if (iconView != null) {
      iconView.setSelected(selected);

      loadIcon(this.selected);
    }
    if (titleView != null) {
      titleView.setSelected(this.selected);
      titleView.setText(getTitle());
    }
  }

  public void setBadgeEnabled(boolean badgeEnabled) {
    this.badgeEnabled = badgeEnabled;
  }

  public HomeTab setStatAction(String action) {
    if (statistic != null) {
      statistic.action(action);
    }
    return this;
  }

  /**
   * Like the other statistic setters, this is dropped unless initStatistic ran first.
   */
  public HomeTab setStatPage(String page) {
    if (statistic != null) {
      statistic.page(page);
    }
    return this;
  }

  public HomeTab setNormalColorRes(@ColorRes int normalColorRes) {
    this.normalColorRes = normalColorRes;
    return this;
  }

  public HomeTab setSelectedColorRes(@ColorRes int selectedColorRes) {
    this.selectedColorRes = selectedColorRes;
    return this;
  }

  /**
   * Applies only when both strings are non-empty. If either one fails to parse, both colors fall
   * back to the current color resources, so any setNormalColorRes or setSelectedColorRes call
   * should come first.
   */
  public HomeTab setColors(String normalColor, String selectColor) {
    if (!TextUtils.isEmpty(normalColor) && !TextUtils.isEmpty(selectColor)) {
      try {
        this.normalColor = Color.parseColor(normalColor);
        this.selectedColor = Color.parseColor(selectColor);
      } catch (Exception e) {
        e.printStackTrace();
        this.normalColor = AppRuntime.getContext()
                                     .getResources()
                                     .getColor(this.normalColorRes);
        this.selectedColor = AppRuntime.getContext()
                                       .getResources()
                                       .getColor(this.selectedColorRes);
      }
    }

    return this;
  }

  public void setIconRes(Integer iconRes) {
    this.iconRes = iconRes;
  }


  public void setClickedIcon(String clickedIcon) {
    this.clickedIcon = clickedIcon;
  }
}
