/*
 * Holds typed references to the three required children of activity_data_show and its
 * ConstraintLayout root. inflateView inflates the layout detached, attaches it to the parent on
 * request, and then calls bindView. bindView fails fast with a NullPointerException naming the
 * first missing ID.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;
import com.smart.scan.library.ui.widget.TitleBar;

public final class ActivityDataShowBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ScrollView llTools;

    /**
     * TitleBar is the library widget, and the generic lookup casts to it on assignment, so a view
     * of another class with this ID throws ClassCastException.
     */
    @NonNull
    public final TitleBar title;

    @NonNull
    public final TextView tvData;

    private ActivityDataShowBinding(@NonNull ConstraintLayout rootLayout, @NonNull ScrollView llTools, @NonNull TitleBar title, @NonNull TextView tvData) {
        this.rootLayout = rootLayout;
        this.llTools = llTools;
        this.title = title;
        this.tvData = tvData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityDataShowBinding bindView(@NonNull View view) {

        // ll_tools.
        ScrollView llTools = ViewBindings.findChildViewById(view, R.id.ll_tools);
        // Each missing-view branch declares its own missingId and throws at once, so later lookups
        // never run once one fails. The message uses the resource name, not the numeric ID.
        if (llTools == null) {
            String missingId = view.getResources().getResourceName(R.id.ll_tools);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // title.
        TitleBar title = ViewBindings.findChildViewById(view, R.id.title);
        if (title == null) {
            String missingId = view.getResources().getResourceName(R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // tv_data.
        TextView tvData = ViewBindings.findChildViewById(view, R.id.tv_data);
        if (tvData == null) {
            String missingId = view.getResources().getResourceName(R.id.tv_data);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The bound view itself must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return new ActivityDataShowBinding((ConstraintLayout) view, llTools, title, tvData);
    }

    @NonNull
    public static ActivityDataShowBinding inflateView(@NonNull LayoutInflater layoutInflater) {
        return inflateView(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityDataShowBinding inflateView(@NonNull LayoutInflater layoutInflater,
                                               @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.activity_data_show, viewGroup, false);
        // The view is inflated with attachToRoot false and added manually only when asked, which
        // requires a non-null viewGroup.
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bindView(view);
    }
}
