package com.smart.scan.library.ui.fragment;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Something that has a root view to look child views up in (see ktx bindView).
 */
public interface IRootView {

    @Nullable
    View rootView();
}
