/*
 * Fills the privacy layout from a PrivacyUiConfig: the policy text with clickable links always,
 * then, only when a config is set, its title, button texts, corner radius, button colors and one
 * inflated row per listed permission. Empty or zero config fields leave the layout's own values.
 * Button clicks reach the listener through BaseDialog, link clicks through onClickListener handed
 * to the span builder.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PrivacyConfig;

import config.PrivacyUiConfig;
import pmsbean.PowerSaveItem;
import utils.AppInfoUtils;
import utils.UiUtils;

/**
 * Privacy dialog: title, the linked policy text, the listed permissions and agree / disagree.
 */
public class PmsPrivacyDialog extends BaseDialog {

    private PrivacyUiConfig uiConfig;

    private TextView positiveButton;
    private TextView negativeButton;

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
        return R.layout.pms_dialog_privacy;
    }

    /**
     * Read in initViews, so it must be set before the view is created. A null config is ignored.
     */
    public void setPrivacyConfig(PrivacyConfig config) {
        // Only privacyUIConfig is taken; privacyWarningUIConfig is not read here, and a null
        // config keeps any earlier one.
        if (config != null) {
            this.uiConfig = config.privacyUIConfig;
        }
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView titleText = view.findViewById(R.id.pms_privacy_title_tv);
        TextView contentText = view.findViewById(R.id.pms_privacy_content_tv);
        LinearLayout itemLayout = view.findViewById(R.id.pms_privacy_items_layout);
        // Kept in fields because BaseDialog asks getPositiveButton and getNegativeButton for them
        // right after this method returns.
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);

        // A transparent highlight keeps a tapped link from tinting the touched text;
        // LinkMovementMethod below is what lets the clickable spans receive taps.
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setText(AppInfoUtils.buildPrivacySpan(getContext(), R.string.pms_privacy_content, uiConfig, onClickListener));
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // With no config the dialog keeps the layout's title, buttons and style and lists no
        // permissions.
        if (uiConfig == null) {
            return;
        }
        if (!TextUtils.isEmpty(uiConfig.title)) {
            titleText.setText(uiConfig.title);
        }
        if (!TextUtils.isEmpty(uiConfig.agreeText)) {
            positiveButton.setText(uiConfig.agreeText);
        }
        if (!TextUtils.isEmpty(uiConfig.disagreeText)) {
            negativeButton.setText(uiConfig.disagreeText);
        }
        // mutate gives this view its own drawable state, so the radius does not carry over to
        // other views built from the same resource.
        if (uiConfig.cornerRadius != 0 && view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground().mutate()).setCornerRadius(uiConfig.cornerRadius);
        }
        // A themeColor of 0 counts as unset; when set, both button backgrounds are replaced
        // together, agree in the theme color and disagree in white, sharing buttonCornerRadius.
        if (uiConfig.themeColor != 0) {
            Drawable positiveBg = UiUtils.createButtonBackground(getContext(), uiConfig.themeColor, uiConfig.buttonCornerRadius, false);
            positiveButton.setBackgroundDrawable(positiveBg);
            Drawable negativeBg = UiUtils.createButtonBackground(getContext(), Color.WHITE, uiConfig.buttonCornerRadius, true);
            negativeButton.setBackgroundDrawable(negativeBg);
        }
        if (uiConfig.permissionItems != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (PowerSaveItem item : uiConfig.permissionItems) {
                // Null entries are skipped, so a list of three with one null shows two rows.
                if (item == null) {
                    continue;
                }
                // Inflated with attachToRoot false to get the row itself back, which is then added
                // explicitly below.
                View itemView = inflater.inflate(R.layout.pms_item_permission, itemLayout, false);
                ((TextView) itemView.findViewById(R.id.pms_item_name_tv)).setText(item.name);
                ((TextView) itemView.findViewById(R.id.pms_item_desc_tv)).setText(item.desc);
                if (item.icon != null) {
                    ((ImageView) itemView.findViewById(R.id.pms_item_icon_iv)).setImageDrawable(item.icon);
                }
                itemLayout.addView(itemView);
            }
        }
    }
}
