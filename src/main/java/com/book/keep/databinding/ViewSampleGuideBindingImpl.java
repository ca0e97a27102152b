/*
 * Supplies the concrete binding for the sample guide layout, which has four views with ids and no
 * variables or observed fields. The public constructor lets mapBindings walk the view tree once
 * into a five-slot array, and the private constructor hands those slots to the base class.
 * mDirtyFlags tracks pending work: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is non-zero.
 */
package com.book.keep.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.book.keep.R;
import com.book.keep.widget.SlidingIndicator;

public class ViewSampleGuideBindingImpl extends ViewSampleGuideBinding  {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   static {
// Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which is why
// the count passed to mapBindings is 5.
sViewsWithIds.put(R.id.viewpager, 1);
sViewsWithIds.put(R.id.ll_btn, 2);
sViewsWithIds.put(R.id.tv_enter, 3);
sViewsWithIds.put(R.id.indicator, 4);
}

   /**
    * Non-zero means bindings are pending; starting at -1 keeps hasPendingBindings true before the
    * first invalidateAll.
    */
   private long  mDirtyFlags = -1;
   @NonNull
   private final ConstraintLayout rootLayout;

   public ViewSampleGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   private ViewSampleGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[]    bindings) {
      super(bindingComponent, root, 0, (SlidingIndicator) bindings[4], (LinearLayout) bindings[2], (TextView) bindings[3], (ViewPager) bindings[1]    );
      rootLayout = (ConstraintLayout) bindings[0];
      // Clears the root's tag after mapping, then setRootTag stores this binding on root so it can
      // be found from the view later.
      rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public void invalidateAll() {
   // Synchronized because the flag is read and cleared under the same lock in hasPendingBindings
   // and executeBindings.
   synchronized (this) {
      mDirtyFlags = 1;
   }      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
   synchronized (this) {
      if (mDirtyFlags != 0) {
         return true;
      }
   }
   return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      return variableSet;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         // There are no expressions to evaluate, so clearing the flags alone marks the pending
         // rebind as done.
         mDirtyFlags = 0;
      }
   }
}
