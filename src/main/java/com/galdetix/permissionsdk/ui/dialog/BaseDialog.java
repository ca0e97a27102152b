/*
 * Base for the SDK's dialogs: onCreateView inflates getLayoutId, onViewCreated snapshots
 * dialogInfo, picks the privacy link callback, runs the subclass's initViews and only then wires
 * the buttons it returns, and onStart sizes the window. Subclasses must assign their button fields
 * inside initViews, and dialogInfo and confirmClickListener must be set before the view is
 * created.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;

import config.DialogInfo;

/**
 * Inflates the layout, lets the subclass bind it, and passes its two buttons to
 * confirmClickListener. The dialog closes only through its buttons.
 */
public abstract class BaseDialog extends AbstractPmsDialog {
    /**
     * The built dialogInfo, which fills what a custom config leaves empty.
     */
    protected DialogInfo defaultDialogInfo;
    /**
     * Link clicks of privacy texts; set when confirmClickListener handles them.
     */
    protected InnerPrivacyCallback onClickListener;

    /**
     * Read right after initViews; a null return leaves that button without a click handler.
     */
    public abstract View getNegativeButton();

    public abstract View getPositiveButton();

    public abstract int getLayoutId();

    public abstract void initViews(@NonNull View view, @Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme for this style; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        defaultDialogInfo = dialogInfo;
        // Link clicks go through confirmClickListener only when it also implements
        // InnerPrivacyCallback, otherwise privacy spans get null. This is taken once here, so
        // swapping the listener later changes button clicks (looked up on each click below) but
        // not links.
        onClickListener = confirmClickListener instanceof InnerPrivacyCallback
                ? (InnerPrivacyCallback) confirmClickListener : null;
        initViews(view, savedInstanceState);
        View positive = getPositiveButton();
        if (positive != null) {
            positive.setOnClickListener(v -> {
                if (confirmClickListener != null) {
                    confirmClickListener.onPositiveClick(v);
                }
            });
        }
        View negative = getNegativeButton();
        if (negative != null) {
            negative.setOnClickListener(v -> {
                if (confirmClickListener != null) {
                    confirmClickListener.onNegativeClick(v);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // Done here, once the dialog and its window exist; the transparent window lets the
            // layout's own background and corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 85% of the screen, e.g. 1080 px wide gives 918 px, and height follows the
            // content.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85F),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
