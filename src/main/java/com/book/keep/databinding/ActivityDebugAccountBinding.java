/*
 * Declares the data-binding type for activity_debug_account, exposing the six views with IDs as
 * public final fields. Its static factories all route through DataBindingUtil's default component.
 * The inflate forms call ViewDataBinding.inflateInternal and the bind form calls bind, each with
 * R.layout.activity_debug_account. The result is typed as this abstract class.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;

public abstract class ActivityDebugAccountBinding extends ViewDataBinding {

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final Button btnLogoff;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final Button btnRefreshConfig;

    @NonNull
    public final LinearLayout llBtns;

    @NonNull
    public final RecyclerView rvInfo;

    /**
     * Protected so only subclasses build it; the first three arguments go unchanged to
     * ViewDataBinding and the rest fill the view fields.
     */
    protected ActivityDebugAccountBinding(Object obj, View view, int i, Button btnLogin, Button btnLogoff, Button btnLogout, Button btnRefreshConfig, LinearLayout llBtns, RecyclerView rvInfo) {
        super(obj, view, i);
        this.btnLogin = btnLogin;
        this.btnLogoff = btnLogoff;
        this.btnLogout = btnLogout;
        this.btnRefreshConfig = btnRefreshConfig;
        this.llBtns = llBtns;
        this.rvInfo = rvInfo;
    }

    @NonNull
    public static ActivityDebugAccountBinding inflateView(@NonNull LayoutInflater inflater) {
        // Each non-deprecated factory passes DataBindingUtil.getDefaultComponent(), which is null
        // when no default component has been set.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDebugAccountBinding inflateView(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDebugAccountBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDebugAccountBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_debug_account, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDebugAccountBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Unlike the view-binding classes in this package, attachToRoot goes straight to the
        // inflater instead of being handled by a later addView.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_debug_account, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityDebugAccountBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // bind matches the view to this layout ID through the data binding library, and the result
        // is cast down to this type.
        return (ActivityDebugAccountBinding)bind(component, view, R.layout.activity_debug_account);
    }
}
