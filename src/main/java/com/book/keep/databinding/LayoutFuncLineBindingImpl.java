/*
 * Data binding over a RelativeLayout root and one TextView that only tracks whether a binding pass
 * is pending. The constructor maps the root and tv_cate into a two-slot array and passes both to
 * the superclass. It then marks the binding dirty so that executeBindings runs, and that pass just
 * clears the flag. invalidateAll, hasPendingBindings and executeBindings share the flag under the
 * object's lock.
 */
package com.book.keep.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.book.keep.R;

/**
 * Has no variables and no expressions: the root is flMain, slot 1 is tvCate.
 */
public class LayoutFuncLineBindingImpl extends LayoutFuncLineBinding {

    /**
     * Sends tv_cate to slot 1; the root takes slot 0 without an entry in this map.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_cate, 1);
    }

    /**
     * Stays -1 until the constructor's invalidateAll sets it to 1; executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    public LayoutFuncLineBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, viewIdMap));
    }

    private LayoutFuncLineBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // bindings[0] is the root; both casts throw if the layout's views are of other types.
        super(component, view, 0, (RelativeLayout) bindings[0], (TextView) bindings[1]);
        // Tags the root so the library can later return this binding for the same view.
        setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings instead of running it here, so
        // hasPendingBindings stays true until that pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
