/*
 * A confirmation dialog for deleting a reminder: the caller creates it, sets a confirm listener
 * through the chaining setter and shows it, and the view binding wires the two buttons once
 * onCreate runs.
 */
package com.book.keep.remind.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.book.keep.databinding.DialogRemindDeleteBinding;

/**
 * Asks before a reminder is deleted. Sure dismisses the dialog and then calls the confirm listener;
 * cancel only dismisses.
 */
public class RemindDeleteDialog extends Dialog {

    public interface OnConfirmListener {

        void onConfirm();
    }

    private OnConfirmListener confirmListener;

    public RemindDeleteDialog(@NonNull Activity activity) {
        super(activity);
    }

    public static RemindDeleteDialog create(Activity activity) {
        return new RemindDeleteDialog(activity);
    }

    /**
     * Returns this for chaining; with a null or unset listener, sure only dismisses.
     */
    public RemindDeleteDialog setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogRemindDeleteBinding binding = DialogRemindDeleteBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.cancelText.setOnClickListener(v -> dismiss());
        binding.sureText.setOnClickListener(v -> {
            // Dismiss runs before the listener, so the dialog is already closing even if onConfirm
            // throws.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }
}
