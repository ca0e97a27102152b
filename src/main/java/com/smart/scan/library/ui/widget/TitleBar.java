/*
 * Inflates a title layout into itself and wires the back button. A tap goes to the listener when
 * one is set; otherwise the tap finishes the nearest Activity found by unwrapping the view's
 * context. Subclasses swap the layout through getLayoutRes.
 */
package com.smart.scan.library.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.book.keep.R;

/**
 * A page title with a back button. Back finishes the hosting activity unless a listener is set.
 */
public class TitleBar extends FrameLayout {

    private final TextView titleView;
    @Nullable
    private View.OnClickListener onTitleClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayoutRes is called from inside this constructor, so an override runs before the
        // subclass's own fields are assigned. The override must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        titleView = findViewById(R.id.tv_title_bar_title);
        // The inflated layout must contain both tv_title_bar_title and iv_title_bar_back. A
        // missing back view throws here.
        findViewById(R.id.iv_title_bar_back).setOnClickListener(v -> {
            if (onTitleClickListener != null) {
                onTitleClickListener.onClick(v);
            } else {
                finishHost();
            }
        });
    }

    protected int getLayoutRes() {
        return R.layout.view_title_bar_baseui;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Called on a back-button tap instead of finishing the activity.
     */
    public void setOnTitleClickListener(@Nullable View.OnClickListener listener) {
        onTitleClickListener = listener;
    }

    protected void finishHost() {
        Context context = getContext();
        // Views can carry a wrapper such as a themed context around the activity. Unwrapping base
        // contexts reaches the Activity. If none is found, the tap does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
