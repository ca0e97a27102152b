/*
 * Shows a dialog that points the user to settings, in one of two shapes chosen by dialogType: a
 * single narrowed positive button or, for type 1, positive and negative buttons together.
 * setSettingConfig and setDialogType must be called before initViews. initViews finds the views,
 * calls mergeConfig to fill gaps from the inherited defaultDialogInfo, then calls bindViews. Texts
 * from the merged config override the type's default button labels.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

import utils.UiUtils;

import config.DialogInfo;

public class PmsSettingDialog extends BaseDialog {

    public static final String TAG = "PmsSettingDialog";

    /**
     * 当前Dialog类型，默认0，为1时同时显示取消按钮
     */
    private int dialogType = 0;

    /**
     * Custom config for this dialog. mergeConfig fills its empty texts from defaultDialogInfo,
     * changing the object that was passed in.
     */
    private DialogInfo settingConfig = null;

    private TextView titleText;
    private TextView foreverRejectTitleText;
    private TextView foreverRejectContentText;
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
        return R.layout.pms_dialog_setting;
    }

    /**
     * 添加自定义设置页UI配置，会和默认主配置合并,自定义配置优先级高
     */
    private void mergeConfig() {
        // Only the five text fields are filled in; colors, background resources and corner radii
        // come only from settingConfig. With no custom config, settingConfig becomes the same
        // defaultDialogInfo object, so the color fallbacks in bindViews are then written into that
        // default. When defaultDialogInfo is null, settingConfig is left unchanged.
        if (defaultDialogInfo != null) {
            if (settingConfig != null) {
                if (TextUtils.isEmpty(settingConfig.title)) {
                    settingConfig.title = defaultDialogInfo.title;
                }
                if (TextUtils.isEmpty(settingConfig.foreverRejectTitle)) {
                    settingConfig.foreverRejectTitle = defaultDialogInfo.foreverRejectTitle;
                }
                if (TextUtils.isEmpty(settingConfig.foreverRejectContent)) {
                    settingConfig.foreverRejectContent = defaultDialogInfo.foreverRejectContent;
                }
                if (TextUtils.isEmpty(settingConfig.positiveText)) {
                    settingConfig.positiveText = defaultDialogInfo.positiveText;
                }
                if (TextUtils.isEmpty(settingConfig.negativeText)) {
                    settingConfig.negativeText = defaultDialogInfo.negativeText;
                }
            } else {
                settingConfig = defaultDialogInfo;
            }
        }
    }

    private void bindViews() {
        final Context activity = getActivity();
        // Nothing is bound without a config or an activity, and the layout defaults remain.
        if (settingConfig == null || activity == null){
            return;
        }
        if (!TextUtils.isEmpty(settingConfig.title)) {
            titleText.setText(settingConfig.title);
        }
        if (!TextUtils.isEmpty(settingConfig.foreverRejectTitle)) {
            foreverRejectTitleText.setText(settingConfig.foreverRejectTitle);
        }
        if (!TextUtils.isEmpty(settingConfig.foreverRejectContent)) {
            foreverRejectContentText.setText(settingConfig.foreverRejectContent);
        }
        if (settingConfig.positiveTextColor != 0) {
            positiveButton.setTextColor(settingConfig.positiveTextColor);
        }
        // A background resource wins. Otherwise a zero positiveBgColor is replaced by a fixed
        // default and stored in the config before the drawable is built.
        if (settingConfig.positiveBgRes != 0) {
            UiUtils.setBackgroundResource(positiveButton, settingConfig.positiveBgRes);
        } else {
            if (settingConfig.positiveBgColor == 0) {
                settingConfig.positiveBgColor = Color.parseColor("#FF3097FD");
            }
            Drawable drawable = UiUtils.createButtonBackground(activity, settingConfig.positiveBgColor, settingConfig.positiveCornerRadius, false);
            if (drawable != null) {
                positiveButton.setBackgroundDrawable(drawable);
            }
        }
        // The cast requires the button's parent to use margin layout params. Null params skip the
        // margin change.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) positiveButton.getLayoutParams();
        // Type 1 shows the negative button, uses the go_setting_right_now label and sets zero side
        // margins. Any other value, including the default 0, hides the negative button and narrows
        // the lone positive button with 30dp margins on each side.
        if (dialogType == 1) {
            negativeButton.setVisibility(View.VISIBLE);
            positiveButton.setText(activity.getString(R.string.go_setting_right_now));
            if (layoutParams != null) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                positiveButton.setLayoutParams(layoutParams);
            }
            if (settingConfig.negativeTextColor != 0) {
                negativeButton.setTextColor(settingConfig.negativeTextColor);
            }
            if (settingConfig.negativeBgRes != 0) {
                UiUtils.setBackgroundResource(negativeButton, settingConfig.negativeBgRes);
            } else {
                if (settingConfig.negativeBgColor == 0) {
                    settingConfig.negativeBgColor = Color.parseColor("#FFFFFFFF");
                }
                final Drawable drawable = UiUtils.createButtonBackground(activity, settingConfig.negativeBgColor, settingConfig.negativeCornerRadius, true);
                if (drawable != null) {
                    negativeButton.setBackgroundDrawable(drawable);
                }
            }
        } else {
            negativeButton.setVisibility(View.GONE);
            positiveButton.setText(activity.getString(R.string.pms_go_setting));
            if (layoutParams != null) {
                layoutParams.leftMargin = UiUtils.dp2px(activity, 30.0F);
                layoutParams.rightMargin = UiUtils.dp2px(activity, 30.0F);
                positiveButton.setLayoutParams(layoutParams);
            }
        }
        // Runs after the type-specific labels, so configured texts win. For example, dialogType 1
        // with positiveText set shows that text instead of go_setting_right_now. negativeText is
        // applied even when the negative button is hidden.
        if (!TextUtils.isEmpty(settingConfig.positiveText)) {
            positiveButton.setText(settingConfig.positiveText);
        }
        if (!TextUtils.isEmpty(settingConfig.negativeText)) {
            negativeButton.setText(settingConfig.negativeText);
        }
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleText = view.findViewById(R.id.pms_title_tv);
        foreverRejectTitleText = view.findViewById(R.id.pms_forever_reject_title_tv);
        foreverRejectContentText = view.findViewById(R.id.pms_forever_reject_content_tv);
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);
        // mergeConfig must come before bindViews so the default texts are in place when the views
        // are filled.
        mergeConfig();
        bindViews();
    }

    /**
     * Only 1 selects the two-button shape; every other value gives the single-button shape.
     */
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setSettingConfig(DialogInfo settingConfig) {
        this.settingConfig = settingConfig;
    }
}
