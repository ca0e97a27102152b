package com.galdetix.permissionsdk.listener;

import android.view.View;

/**
 * Button clicks of a permission dialog.
 */
public interface OnConfirmClickListener {

    void onPositiveClick(View view);

    void onNegativeClick(View view);
}
