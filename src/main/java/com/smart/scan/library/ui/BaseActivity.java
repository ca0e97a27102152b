package com.smart.scan.library.ui;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    /**
     * The cast is unchecked: a wrong view type shows up where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * Sets the listener on the view with that id; does nothing when the view is not found.
     */
    public void setClickListener(@IdRes int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnClick(@IdRes int id, View.OnClickListener listener) {
        setClickListener(id, listener);
    }

    public void setViewClickListener(@IdRes int id, View.OnClickListener listener) {
        setClickListener(id, listener);
    }
}
