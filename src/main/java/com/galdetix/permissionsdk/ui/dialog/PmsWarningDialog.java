/*
 * Fills the warning layout from two DialogInfo sources: the per-request warningConfig, when set,
 * wins field by field, and the built defaultDialogInfo fills any empty text, icon or background.
 * Colors, background resources and corner radii come from the chosen config alone, with 0 treated
 * as unset. setWarningConfig and setDialogType only store values, so they must be called before
 * the view is created.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

import config.DialogInfo;
import utils.UiUtils;

/**
 * Explains a permission before it is asked again: icon over its background, title, text and
 * description, and the two buttons.
 */
public class PmsWarningDialog extends BaseDialog {

    /**
     * 1 when the app asks on its own, other values after a denial. DialogHelper already picks the
     * texts by type, and both kinds offer both buttons, so the dialog shows them alike.
     */
    private int dialogType = 0;
    /**
     * Per-request config; what it leaves empty comes from the built texts.
     */
    private DialogInfo warningConfig;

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
        return R.layout.pms_dialog_warning;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setWarningConfig(DialogInfo warningConfig) {
        this.warningConfig = warningConfig;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Found before the early return so BaseDialog can still attach click handlers when there
        // is nothing to fill.
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);
        // With no warningConfig, config and base below are the same object, so every fallback
        // resolves to the built texts.
        DialogInfo config = warningConfig != null ? warningConfig : defaultDialogInfo;
        if (config == null) {
            return;
        }
        DialogInfo base = defaultDialogInfo != null ? defaultDialogInfo : config;
        setText(view.findViewById(R.id.pms_title_tv), config.title, base.title);
        setText(view.findViewById(R.id.pms_content_tv), config.content, base.content);
        setText(view.findViewById(R.id.pms_desc_tv), config.description, base.description);
        setText(positiveButton, config.positiveText, base.positiveText);
        setText(negativeButton, config.negativeText, base.negativeText);
        // Icon and its background fall back the same way as the texts; when both sources are null
        // the layout's images stay.
        Drawable icon = config.icon != null ? config.icon : base.icon;
        if (icon != null) {
            ((ImageView) view.findViewById(R.id.pms_icon_iv)).setImageDrawable(icon);
        }
        Drawable background = config.background != null ? config.background : base.background;
        if (background != null) {
            view.findViewById(R.id.pms_icon_bg).setBackground(background);
        }
        // A text color of 0 keeps the layout's color.
        if (config.positiveTextColor != 0) {
            positiveButton.setTextColor(config.positiveTextColor);
        }
        if (config.negativeTextColor != 0) {
            negativeButton.setTextColor(config.negativeTextColor);
        }
        // A background resource takes precedence over a color; with neither, the agree button gets
        // a fixed default color and the disagree button white, each drawn with its own corner
        // radius.
        if (config.positiveBgRes != 0) {
            UiUtils.setBackgroundResource(positiveButton, config.positiveBgRes);
        } else {
            int color = config.positiveBgColor != 0 ? config.positiveBgColor : Color.parseColor("#FF3097FD");
            positiveButton.setBackgroundDrawable(UiUtils.createButtonBackground(getContext(), color, config.positiveCornerRadius, false));
        }
        if (config.negativeBgRes != 0) {
            UiUtils.setBackgroundResource(negativeButton, config.negativeBgRes);
        } else {
            int color = config.negativeBgColor != 0 ? config.negativeBgColor : Color.WHITE;
            negativeButton.setBackgroundDrawable(UiUtils.createButtonBackground(getContext(), color, config.negativeCornerRadius, true));
        }
    }

    /**
     * Picks text, else fallback, else leaves the view as the layout set it: text "" with fallback
     * "Allow" shows "Allow", and both empty changes nothing.
     */
    private static void setText(TextView view, String text, String fallback) {
        String value = !TextUtils.isEmpty(text) ? text : fallback;
        if (!TextUtils.isEmpty(value)) {
            view.setText(value);
        }
    }
}
