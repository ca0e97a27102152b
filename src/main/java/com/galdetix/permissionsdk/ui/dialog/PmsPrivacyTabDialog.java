/*
 * Shows a privacy dialog whose pages sit in a ViewPager under two or three text tabs: the privacy
 * policy and user agreement as WebViews and, when the config lists function items, a page of
 * per-feature switches. The config arrives through setPrivacyConfig and must be set before
 * initViews runs. initViews finds the views, tints the selected indicator and calls bindContent,
 * which styles the buttons, attaches TabPagerAdapter and wires tabs and pages both ways. Tab taps
 * move the pager, and each page change restyles the tabs through updateTabStyles, so the
 * highlighted tab and the visible page stay in step.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PrivacyConfig;

import utils.FeatureSwitch;
import utils.SwitchKeyUtils;
import utils.UiUtils;

import config.PrivacyUiConfig;

import model.FunctionItem;

public class PmsPrivacyTabDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Builds pages on demand from the shared PrivacyUiConfig: positions 0 and 1 are WebViews
     * loading the two configured URLs, and position 2 is the function list. The page count comes
     * from hasFunctionItems, so it matches whether the function tab is shown.
     */
    static class TabPagerAdapter extends PagerAdapter {
        PrivacyUiConfig config;

        public TabPagerAdapter(PrivacyUiConfig config) {
            this.config = config;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page View itself as the key, so an identity comparison
            // is enough to match a view to its key.
            return view == object;
        }

        /**
         * Returns null when there is no context, and callers check for null before loading a URL.
         * Zoom and both scrollbars are turned off.
         */
        private WebView createWebPage(Context context) {
            if (context == null) {
                return null;
            }
            WebView webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            // On any SSL certificate error the load is cancelled instead of continued, so a page
            // with a bad certificate stays blank.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            });
            return webView;
        }

        /**
         * Lays out one inflated row per usable function item in a vertical list, skipping any item
         * that is null or has an empty id. With no items, or when every item is skipped, the page
         * is just the empty padded container.
         */
        private View createFunctionPage(Context context) {
            if (context == null) {
                return null;
            }
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // The same 25dp value pads the left, top and right sides, and the bottom gets no
            // padding.
            int marginTop = UiUtils.dp2px(context, 25.0F);
            root.setPadding(marginTop, marginTop, marginTop, 0);

            if (config != null && config.functionItems != null && config.functionItems.size() > 0) {
                boolean firstItem = true;
                for (FunctionItem item : config.functionItems) {
                    if (item == null || TextUtils.isEmpty(item.id)) {
                        continue;
                    }
                    LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_pms_function_description_tab, null);
                    View mainLayout = itemLayout.findViewById(R.id.mainLayout);
                    ImageView functionImage = itemLayout.findViewById(R.id.functionImage);
                    TextView functionName = itemLayout.findViewById(R.id.functionName);
                    TextView functionDes = itemLayout.findViewById(R.id.functionDes);
                    CheckBox functionSwitch = itemLayout.findViewById(R.id.functionSwitch);
                    View divider = itemLayout.findViewById(R.id.pms_per_divider);
                    // Name, description and icon keep the layout's own values when the item leaves
                    // them empty or null.
                    if (!TextUtils.isEmpty(item.name)) {
                        functionName.setText(item.name);
                    }
                    if (!TextUtils.isEmpty(item.description)) {
                        functionDes.setText(item.description);
                    }
                    if (item.icon != null) {
                        functionImage.setImageDrawable(item.icon);
                    }
                    // 第一项不显示分割线
                    if (firstItem) {
                        divider.setVisibility(View.GONE);
                        firstItem = false;
                    }
                    // The row outline follows the theme color. With a non-zero themeColor and a
                    // GradientDrawable resource, a 1dp stroke in that color is drawn and the
                    // drawable is set as the background. Otherwise mainLayout keeps whatever
                    // background its layout gives it.
                    Drawable background = context.getResources().getDrawable(R.drawable.pms_function_item_bg);
                    if (config.themeColor != 0 && background instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        gradientDrawable.setStroke(UiUtils.dp2px(context, 1.0F), config.themeColor);
                        mainLayout.setBackground(background);
                    }
                    // Each row's checkbox is tied to a switch key derived from the item id. The
                    // stored state is read with item.defaultEnabled as the fallback and written
                    // straight back, so the key holds a value even if the user never touches the
                    // box. For example, a new item with defaultEnabled true stores true and shows
                    // checked.
                    String key = SwitchKeyUtils.getSwitchKey(item.id);
                    boolean value = FeatureSwitch.isEnabled(key, item.defaultEnabled);
                    FeatureSwitch.setEnabled(key, value);
                    // The initial state is set before the listener is attached, so this setChecked
                    // does not trigger a write through the listener.
                    functionSwitch.setChecked(value);
                    functionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Every toggle is written to the switch key as soon as the box
                            // changes.
                            FeatureSwitch.setEnabled(key, isChecked);
                        }
                    });
                    root.addView(itemLayout);
                }
            }
            return root;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Position 0 loads privacyPolicyUrl, 1 loads userAgreementUrl and 2 builds the
            // function page. With no config, the web pages are still added but load nothing.
            View page = null;
            switch (position) {
                case 0:
                    page = createWebPage(container.getContext());
                    if (page != null && config != null) {
                        ((WebView) page).loadUrl(config.privacyPolicyUrl);
                    }
                    break;
                case 1:
                    page = createWebPage(container.getContext());
                    if (page != null && config != null) {
                        ((WebView) page).loadUrl(config.userAgreementUrl);
                    }
                    break;
                case 2:
                    page = createFunctionPage(container.getContext());
                    break;
                default:
                    break;
            }
            // The page is added to the container and also returned as the key, which
            // isViewFromObject and destroyItem rely on.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the view drops the page. Returning to this position later builds it again
            // through instantiateItem, which for a web page reloads the URL.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Two pages without function items and three with them, mirroring the functionTab
            // visibility set in bindContent.
            return hasFunctionItems(config) ? 3 : 2;
        }
    }

    public static final String TAG = "PmsPrivacyTabDialog";

    /**
     * Set by setPrivacyConfig before the views are built. Null leaves the layout defaults and
     * skips all binding in bindContent.
     */
    private PrivacyUiConfig uiConfig;

    private TextView positiveButton;
    private TextView negativeButton;
    private TextView privacyTab;
    private TextView agreementTab;
    private TextView functionTab;
    private Drawable selectedIndicator;
    private Drawable unselectedIndicator;
    /**
     * Text colors the layout gave the tabs, used for the selected tab when no theme color is
     * configured.
     */
    private ColorStateList defaultTabTextColors;

    private ViewPager viewPager;
    private static final int GRAY_TEXT_COLOR = 0xff666666;

    @Override
    public View getNegativeButton() {
        return negativeButton;
    }

    @Override
    public View getPositiveButton() {
        return positiveButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pms_dialog_privacy_tab_style;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewPager);
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);
        privacyTab = view.findViewById(R.id.privacyTab);
        agreementTab = view.findViewById(R.id.agreenmentTab);
        functionTab = view.findViewById(R.id.functionTab);
        // Captured before updateTabStyles first recolors the tabs; read any later, it would
        // already be gray or the theme color.
        defaultTabTextColors = privacyTab.getTextColors();
        selectedIndicator = getResources().getDrawable(R.drawable.pms_privacy_tab_indicator);
        unselectedIndicator = getResources().getDrawable(R.drawable.pms_privacy_tab_indicator_trans);
        // Only the selected indicator is tinted, and the unselected one stays the transparent
        // resource.
        if (uiConfig != null && uiConfig.themeColor != 0 && selectedIndicator instanceof GradientDrawable) {
            ((GradientDrawable) selectedIndicator).setColor(uiConfig.themeColor);
        }
        bindContent();
    }

    /**
     * A null config is ignored and any earlier uiConfig is kept. Only the privacyUIConfig part of
     * the config is stored.
     */
    public void setPrivacyConfig(PrivacyConfig config) {
        if (config == null) {
            return;
        }
        this.uiConfig = config.privacyUIConfig;
    }

    /**
     * True for any non-empty list, even when every item would be skipped while building rows.
     */
    private static boolean hasFunctionItems(PrivacyUiConfig config) {
        return config != null && config.functionItems != null && config.functionItems.size() > 0;
    }

    /**
     * Returns early when there is no config. In that case no adapter is attached, the tabs get no
     * styling and tab taps do nothing.
     */
    private void bindContent() {
        if (uiConfig == null) {
            return;
        }
        if (!TextUtils.isEmpty(uiConfig.positiveText)) {
            positiveButton.setText(uiConfig.positiveText);
        }
        if (uiConfig.positiveTextColor != 0) {
            positiveButton.setTextColor(uiConfig.positiveTextColor);
        }
        // A background resource wins over a color. Without one, a drawable is built from
        // positiveBgColor and the corner radius. A zero color is replaced by a fixed default and
        // written into uiConfig, so the config object keeps that value afterwards.
        if (uiConfig.positiveBgRes != 0) {
            UiUtils.setBackgroundResource(positiveButton, uiConfig.positiveBgRes);
        } else {
            if (uiConfig.positiveBgColor == 0) {
                uiConfig.positiveBgColor = Color.parseColor("#FF3097FD");
            }
            Drawable drawable = UiUtils.createButtonBackground(getContext(), uiConfig.positiveBgColor, uiConfig.positiveCornerRadius, false);
            if (drawable != null) {
                positiveButton.setBackgroundDrawable(drawable);
            }
        }
        // The negative button is only made visible and styled when showNegativeButton is set;
        // otherwise it keeps the layout's visibility. Its color fallback is stored into uiConfig
        // in the same way as the positive button's.
        if (uiConfig.showNegativeButton) {
            negativeButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(uiConfig.negativeText)) {
                negativeButton.setText(uiConfig.negativeText);
            }
            if (uiConfig.negativeTextColor != 0) {
                negativeButton.setTextColor(uiConfig.negativeTextColor);
            }
            if (uiConfig.negativeBgRes != 0) {
                UiUtils.setBackgroundResource(negativeButton, uiConfig.negativeBgRes);
            } else {
                if (uiConfig.negativeBgColor == 0) {
                    uiConfig.negativeBgColor = Color.parseColor("#FFFFFFFF");
                }
                Drawable drawable = UiUtils.createButtonBackground(getContext(), uiConfig.negativeBgColor, uiConfig.negativeCornerRadius, true);
                if (drawable != null) {
                    negativeButton.setBackgroundDrawable(drawable);
                }
            }
        }
        // Tab visibility and the adapter's getCount both rest on hasFunctionItems, so a third tab
        // appears exactly when a third page exists.
        functionTab.setVisibility(hasFunctionItems(uiConfig)? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new TabPagerAdapter(uiConfig));
        // Swipes restyle the tabs through onPageSelected. The two scroll callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called directly because ViewPager does not report the initial page through
        // onPageSelected.
        updateTabStyles(0);
        privacyTab.setOnClickListener(this);
        agreementTab.setOnClickListener(this);
        functionTab.setOnClickListener(this);
    }

    /**
     * Maps each tab to its page index with a smooth scroll. The function tab can only be tapped
     * when it is visible, which is when the pager has a third page.
     */
    @Override
    public void onClick(View view) {
        if (view == privacyTab) {
            viewPager.setCurrentItem(0, true);
        } else if (view == agreementTab) {
            viewPager.setCurrentItem(1, true);
        } else if (view == functionTab) {
            viewPager.setCurrentItem(2, true);
        }
    }

    /**
     * The selected tab gets the theme color, or the layout default text color when none is set,
     * and the tinted indicator. The others get gray text and the transparent indicator.
     */
    private void updateTabStyles(int position) {
        if (uiConfig == null) {
            return;
        }
        // Each case sets all three tabs, so the result does not depend on the previous selection.
        // A position outside 0 to 2 changes nothing.
        switch (position) {
            case 0:
                setSelectedTextColor(privacyTab);
                privacyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selectedIndicator);
                agreementTab.setTextColor(GRAY_TEXT_COLOR);
                agreementTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                functionTab.setTextColor(GRAY_TEXT_COLOR);
                functionTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                break;
            case 1:
                privacyTab.setTextColor(GRAY_TEXT_COLOR);
                privacyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                setSelectedTextColor(agreementTab);
                agreementTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selectedIndicator);
                functionTab.setTextColor(GRAY_TEXT_COLOR);
                functionTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                break;
            case 2:
                privacyTab.setTextColor(GRAY_TEXT_COLOR);
                privacyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                agreementTab.setTextColor(GRAY_TEXT_COLOR);
                agreementTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                setSelectedTextColor(functionTab);
                functionTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selectedIndicator);
                break;
            default:
                break;
        }
    }

    /**
     * Relies on uiConfig being non-null, which updateTabStyles checks before calling. For example,
     * with themeColor 0 the tab gets defaultTabTextColors back.
     */
    private void setSelectedTextColor(TextView tab) {
        if (uiConfig.themeColor != 0) {
            tab.setTextColor(uiConfig.themeColor);
        } else {
            tab.setTextColor(defaultTabTextColors);
        }
    }
}
