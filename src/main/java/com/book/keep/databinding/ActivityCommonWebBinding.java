/*
 * Holds typed references to the activity_common_web layout. inflateView inflates the layout
 * detached, optionally adds it to a parent, and then calls bindView. bindView finds the single
 * required child, fl_web_container, and throws a NullPointerException with the resource name if it
 * is absent. The root LinearLayout is stored twice, as rootLayout and as containerLayout.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class ActivityCommonWebBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final FrameLayout flWebContainer;

    private ActivityCommonWebBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout flWebContainer, @NonNull LinearLayout containerLayout) {
        this.rootLayout = linearLayout;
        this.flWebContainer = flWebContainer;
        this.containerLayout = containerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCommonWebBinding bindView(@NonNull View view) {

        // fl_web_container.
        FrameLayout flWebContainer = ViewBindings.findChildViewById(view, R.id.fl_web_container);
        // findChildViewById searches inside the view's children rather than the view itself, so a
        // null here means the inflated layout has no fl_web_container.
        if (flWebContainer == null) {
            String missingId = view.getResources().getResourceName(R.id.fl_web_container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast, so binding any view that is not a LinearLayout throws
        // ClassCastException; the same object fills both layout fields.
        LinearLayout containerLayout = (LinearLayout) view;
        return new ActivityCommonWebBinding(containerLayout, flWebContainer, containerLayout);
    }


    @NonNull
    public static ActivityCommonWebBinding inflateView(@NonNull LayoutInflater layoutInflater) {
        return inflateView(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCommonWebBinding inflateView(@NonNull LayoutInflater layoutInflater,
                                               @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.activity_common_web, viewGroup, false);
        // Inflation passes false so the parent only supplies layout params; attaching happens here
        // instead and needs a non-null viewGroup.
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bindView(view);
    }
}
