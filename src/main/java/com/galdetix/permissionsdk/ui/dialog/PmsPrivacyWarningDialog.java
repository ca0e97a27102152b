/*
 * Shows a privacy warning dialog whose title and buttons follow an optional PrivacyUiConfig and
 * whose body text is a span with clickable parts built by AppInfoUtils. setConfig must run before
 * initViews, which looks up the four views and binds them in one pass through bindContent.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

import utils.AppInfoUtils;
import utils.UiUtils;

import config.PrivacyUiConfig;

public class PmsPrivacyWarningDialog extends BaseDialog {

    public static final String TAG = "PmsPrivacyWarningDialog";

    private TextView titleText;
    private TextView contentText;
    private TextView positiveButton;
    private TextView negativeButton;
    /**
     * May stay null; then only the body text is bound and the layout supplies everything else.
     */
    private PrivacyUiConfig config;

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
        return R.layout.pms_dialog_privacy_warning;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleText = view.findViewById(R.id.pms_privacy_warning_title_tv);
        contentText = view.findViewById(R.id.pms_privacy_warning_content_tv);
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);
        bindContent();
    }

    public void setConfig(PrivacyUiConfig config) {
        this.config = config;
    }

    private void bindContent() {
        // Each text or color is applied only when it is set, so the layout value stays otherwise.
        if (config != null) {
            if (!TextUtils.isEmpty(config.title)) {
                titleText.setText(config.title);
            }
            if (!TextUtils.isEmpty(config.positiveText)) {
                positiveButton.setText(config.positiveText);
            }
            if (config.positiveTextColor != 0) {
                positiveButton.setTextColor(config.positiveTextColor);
            }
            if (!TextUtils.isEmpty(config.negativeText)) {
                negativeButton.setText(config.negativeText);
            }
            if (config.negativeTextColor != 0) {
                negativeButton.setTextColor(config.negativeTextColor);
            }
            // A background resource takes precedence. Otherwise a zero color falls back to a fixed
            // default that is stored into the config, and the drawable built from the color and
            // corner radius is applied only if it is non-null.
            if (config.positiveBgRes != 0) {
                UiUtils.setBackgroundResource(positiveButton, config.positiveBgRes);
            } else {
                if (config.positiveBgColor == 0) {
                    config.positiveBgColor = Color.parseColor("#FF3097FD");
                }
                Drawable drawable = UiUtils.createButtonBackground(getContext(), config.positiveBgColor, config.positiveCornerRadius, false);
                if (drawable != null) {
                    positiveButton.setBackgroundDrawable(drawable);
                }
            }
            if (config.negativeBgRes != 0) {
                UiUtils.setBackgroundResource(negativeButton, config.negativeBgRes);
            } else {
                if (config.negativeBgColor == 0) {
                    config.negativeBgColor = Color.parseColor("#FFFFFFFF");
                }
                Drawable drawable = UiUtils.createButtonBackground(getContext(), config.negativeBgColor, config.negativeCornerRadius, true);
                if (drawable != null) {
                    negativeButton.setBackgroundDrawable(drawable);
                }
            }
        }
        // Built even when config is null, so the body text is always set. The inherited
        // onClickListener is handed to the span builder.
        SpannableStringBuilder span = AppInfoUtils.buildPrivacySpan(
                getContext(), R.string.pms_privacy_warning_content, config, onClickListener);

        // A transparent highlight hides the tint on tapped links, and LinkMovementMethod lets the
        // clickable spans receive taps.
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setText(span);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
