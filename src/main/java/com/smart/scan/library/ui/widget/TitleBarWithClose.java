/*
 * Adds a close button to the TitleBar layout, hidden until showCloseButton is called. A tap on it
 * always finishes the host activity, whatever back listener is set.
 */
package com.smart.scan.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.book.keep.R;

/**
 * A TitleBar with a close button, hidden until showCloseButton(); close finishes the activity.
 */
public class TitleBarWithClose extends TitleBar {

    private final View closeView;

    public TitleBarWithClose(Context context) {
        this(context, null);
    }

    public TitleBarWithClose(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is already inflated by the super constructor through the overridden
        // getLayoutRes, so the close view is found here.
        closeView = findViewById(R.id.iv_title_bar_close);
        // Goes straight to finishHost and ignores the listener from setOnTitleClickListener.
        closeView.setOnClickListener(v -> finishHost());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_title_bar_with_close_baseui;
    }

    public void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
    }
}
