/*
 * Declares the one view of activity_flash that callers reach, flContainer, and two entry points
 * that both go through the library's default binding component. inflate creates the view tree from
 * the layout id. bind wraps a root that is already inflated. A concrete subclass such as
 * ActivityFlashBindingImpl supplies flContainer through the protected constructor.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.book.keep.R;

/**
 * Declares the views of activity_flash that callers use. Instances come from the data binding
 * library for this layout id.
 */
public abstract class ActivityFlashBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass found for fl_container.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks;
   * ActivityFlashBindingImpl passes 0.
   */
  protected ActivityFlashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed straight to the library, so this method does not add the root to
    // parent itself, unlike the view-binding classes here.
    return ViewDataBinding.<ActivityFlashBinding>inflateInternal(inflater, R.layout.activity_flash, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlashBinding bind(@NonNull View view) {
    // Wraps an existing root, such as one set with setContentView, instead of inflating a new
    // tree; the cast assumes the view came from activity_flash.
    return (ActivityFlashBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_flash);
  }
}
