/*
 * Declares the data binding type for the function line layout, a RelativeLayout main row and a
 * category text. It is built through the library's ViewDataBinding machinery rather than direct
 * child lookups. The non-deprecated inflate and bind overloads pass DataBindingUtil's default
 * component to the deprecated ones, which call the library with R.layout.layout_func_line. Because
 * this type is abstract, what they return is a concrete subclass supplied by the library.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.book.keep.R;

public abstract class LayoutFuncLineBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout flMain;

  @NonNull
  public final TextView tvCate;

  protected LayoutFuncLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout flMain, TextView tvCate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMain = flMain;
    this.tvCate = tvCate;
  }

  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater) {
    // This one-argument overload inflates without a parent, so the root gets no parent layout
    // params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFuncLineBinding>inflateInternal(inflater, R.layout.layout_func_line, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFuncLineBinding>inflateInternal(inflater, R.layout.layout_func_line, null, false, component);
  }

  public static LayoutFuncLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFuncLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library's binder for R.layout.layout_func_line yields this type.
    return (LayoutFuncLineBinding)bind(component, view, R.layout.layout_func_line);
  }
}
