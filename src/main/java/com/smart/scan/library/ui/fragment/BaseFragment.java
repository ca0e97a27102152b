package com.smart.scan.library.ui.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * Visible on screen and, inside a pager, the current page; a BaseFragment parent must be user
     * visible too.
     */
    @SuppressWarnings("deprecation")
    public boolean isUserVisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment && !((BaseFragment) parent).isUserVisible()) {
            return false;
        }
        return isVisible() && getUserVisibleHint();
    }
}
