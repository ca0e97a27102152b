package com.galdetix.permissionsdk.ui.dialog;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import config.DialogInfo;

/**
 * A dialog of the permission SDK, shown as a fragment; a custom dialog of an app extends it.
 */
public abstract class AbstractPmsDialog extends DialogFragment {
    /**
     * Gets the button clicks; set before the dialog is shown.
     */
    public OnConfirmClickListener confirmClickListener;
    /**
     * Texts DialogHelper built for the permission asked for.
     */
    public DialogInfo dialogInfo;

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }
}
