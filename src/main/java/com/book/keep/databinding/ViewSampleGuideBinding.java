/*
 * Declares the abstract data binding for the sample guide layout and exposes its indicator, button
 * row, enter text and view pager as fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.view_sample_guide. Both bind overloads go through
 * ViewDataBinding's bind for the same layout. The forms without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.book.keep.R;
import com.book.keep.widget.SlidingIndicator;

public abstract class ViewSampleGuideBinding extends ViewDataBinding {
  @NonNull
  public final SlidingIndicator indicator;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final ViewPager viewpager;

  /**
   * _localFieldCount tells the base class how many observable fields the binding watches; the four
   * views are stored as given, with no lookups.
   */
  protected ViewSampleGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlidingIndicator indicator, LinearLayout llBtn, TextView tvEnter, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.llBtn = llBtn;
    this.tvEnter = tvEnter;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ViewSampleGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, using DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSampleGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSampleGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean the inflated root is not attached to any container.
    return ViewDataBinding.<ViewSampleGuideBinding>inflateInternal(inflater, R.layout.view_sample_guide, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ViewSampleGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewSampleGuideBinding>inflateInternal(inflater, R.layout.view_sample_guide, parent, attachToParent, component);
  }

  public static ViewSampleGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSampleGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind binds the view as the view_sample_guide layout and returns a general
    // ViewDataBinding, cast here to this type.
    return (ViewSampleGuideBinding)bind(component, view, R.layout.view_sample_guide);
  }
}
