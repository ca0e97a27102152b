package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, no registry serves it):
 * the common part of its pickers. show lays the picker over the activity's content, at the
 * bottom of a dimmed backdrop; dismiss takes it away. A tap on
 * the backdrop dismisses it while the config is cancelable.
 */
public abstract class BasePickerView {

    protected final PickerOptions config;
    private FrameLayout backdrop;

    protected BasePickerView(PickerOptions config) {
        this.config = config;
    }

    /** The picker's own views, built on each show. */
    protected abstract View createContent(ViewGroup parent);

    public void show() {
        if (isShowing()) return;
        ViewGroup decor = findActivity(config.context).findViewById(android.R.id.content);
        backdrop = new FrameLayout(config.context);
        backdrop.setBackgroundColor(config.outSideColor);
        backdrop.setOnClickListener(v -> {
            if (config.cancelable) dismiss();
        });
        View content = createContent(backdrop);
        content.setBackgroundColor(config.bgColorWheel);
        content.setClickable(true);
        backdrop.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        decor.addView(backdrop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (backdrop != null && backdrop.getParent() != null) {
            ((ViewGroup) backdrop.getParent()).removeView(backdrop);
        }
        backdrop = null;
    }

    public boolean isShowing() {
        return backdrop != null && backdrop.getParent() != null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
