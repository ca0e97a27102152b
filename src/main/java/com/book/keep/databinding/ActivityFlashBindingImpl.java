/*
 * Builds the activity_flash binding from a root view and tracks whether a binding pass is pending.
 * mapBindings fills a two-slot array, and slot 1 becomes flContainer. A single dirty flag is
 * shared by invalidateAll, hasPendingBindings and executeBindings under the object's lock. The
 * constructor marks the binding dirty and requests a rebind; the pass then only clears the flag.
 */
package com.book.keep.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.book.keep.R;

/**
 * Binding of activity_flash: slot 0 is the root, slot 1 the guide container fl_container. The
 * layout has no variables, so executeBindings writes nothing.
 */
public class ActivityFlashBindingImpl extends ActivityFlashBinding  {

   /**
    * Maps the fl_container id to slot 1 of the bindings array; the size 2 given to mapBindings
    * must cover that highest slot.
    */
   @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   static {
      sViewsWithIds.put(R.id.fl_container, 1);
   }

   /**
    * Starts as -1 with every bit set; invalidateAll narrows it to 1 and executeBindings resets it
    * to 0, so hasPendingBindings reports true from construction until the first pass.
    */
   private long  mDirtyFlags = -1;

   public ActivityFlashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
   }

   private ActivityFlashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 0 local fields because nothing is observed; the cast throws if the view found for
      // fl_container is not a FrameLayout.
      super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
      // Tags the root so a later bind on the same view returns this binding instead of building
      // another.
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public void invalidateAll() {
      // The lock pairs with hasPendingBindings and executeBindings, which read and clear the same
      // flag.
      synchronized (this) {
         mDirtyFlags = 1;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return mDirtyFlags != 0;
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts any variable id and stores nothing, because there is no variable to hold it.
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observed fields are registered, so no field change ever asks for a rebind.
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         mDirtyFlags = 0;
      }
   }
}
