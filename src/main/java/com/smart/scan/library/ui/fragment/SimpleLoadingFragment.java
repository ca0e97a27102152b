/*
 * Builds its loading page in code, with no layout file: a frame that fills its container and holds
 * a centred indeterminate ProgressBar.
 */
package com.smart.scan.library.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A full-size page with a centred progress spinner.
 */
public class SimpleLoadingFragment extends BaseFragment {

    public static SimpleLoadingFragment newInstance() {
        return new SimpleLoadingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // A clickable root consumes touches, so views under the loading page do not get taps while
        // it is shown.
        root.setClickable(true);
        // The spinner keeps its natural size, and the layout gravity centres it in the frame.
        root.addView(new ProgressBar(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return root;
    }
}
