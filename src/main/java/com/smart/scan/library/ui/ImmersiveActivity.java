package com.smart.scan.library.ui;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.book.keep.R;

public class ImmersiveActivity extends BaseActivity {

    /**
     * When true, onCreate colours the status bar with getStatusBarColor(). Subclasses that draw
     * under the status bar set it to false before super.onCreate and call initImmersive().
     */
    protected boolean applyDefaultStatusBar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int backgroundRes = getBackgroundColorRes();
        if (backgroundRes != 0) {
            getWindow().setBackgroundDrawableResource(backgroundRes);
        }
        if (applyDefaultStatusBar) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    /**
     * Lays the content out behind a transparent status bar (full-screen pages).
     */
    protected void initImmersive() {
        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Window background colour; 0 keeps the theme's background.
     */
    @ColorRes
    protected int getBackgroundColorRes() {
        return 0;
    }

    @ColorInt
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.status_bar_baseui);
    }

    /**
     * Adds the fragment into the container under the tag, or shows the one already there under
     * that tag. Commits at once, so a removeFragment right after finds it.
     */
    public void showFragment(@IdRes int containerId, Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(tag);
        if (existing != null) {
            manager.beginTransaction().show(existing).commitNowAllowingStateLoss();
        } else {
            manager.beginTransaction().add(containerId, fragment, tag).commitNowAllowingStateLoss();
        }
    }

    public void removeFragment(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(tag);
        if (existing != null) {
            manager.beginTransaction().remove(existing).commitNowAllowingStateLoss();
        }
    }
}
