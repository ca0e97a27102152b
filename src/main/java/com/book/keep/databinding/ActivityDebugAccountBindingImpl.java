/*
 * Supplies the concrete binding for activity_debug_account. The constructor asks
 * ViewDataBinding.mapBindings to collect the views listed in viewIdMap into an array, then passes
 * its slots to the parent fields. setVariable and onFieldChange act on nothing, so dirtyFlags is
 * set only by invalidateAll and cleared only by executeBindings.
 */
package com.book.keep.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;

public class ActivityDebugAccountBindingImpl extends ActivityDebugAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Keys are view IDs and values are slots in the bindings array; slot 0 is left for the
        // root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_btns, 1);
        viewIdMap.put(R.id.btn_login, 2);
        viewIdMap.put(R.id.btn_logout, 3);
        viewIdMap.put(R.id.btn_logoff, 4);
        viewIdMap.put(R.id.btn_refresh_config, 5);
        viewIdMap.put(R.id.rv_info, 6);
    }

    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityDebugAccountBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Seven slots: the root at 0 plus the six mapped IDs at 1 to 6.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7,
                includedLayouts, viewIdMap));
    }

    private ActivityDebugAccountBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slots follow viewIdMap, not the parameter order. For example, btn_logout sits in slot 3
        // and feeds the btnLogout parameter, which comes after btnLogoff from slot 4.
        super(component, view, 0, (Button) bindings[2], (Button) bindings[4], (Button) bindings[3], (Button) bindings[5], (LinearLayout) bindings[1], (RecyclerView) bindings[6]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting 1 marks a rebind as pending until executeBindings resets it to 0; the lock keeps
        // that flag consistent between threads.
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
