/*
 * Inflates the layout from getLayoutId(), calls initView() once the view exists, and offers
 * getView() as the root for IRootView lookups.
 */
package com.smart.scan.library.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment inflated from getLayoutId(); initView() runs once its view exists.
 */
public abstract class SimpleBaseFragment extends BaseFragment implements IRootView {

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself. The
        // container only supplies layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so getView() is already non-null inside initView().
        initView();
    }

    @Nullable
    @Override
    public View rootView() {
        // Null before onCreateView and after onDestroyView.
        return getView();
    }
}
