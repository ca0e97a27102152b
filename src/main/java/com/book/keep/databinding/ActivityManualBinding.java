/*
 * View binding for activity_manual. bind looks up each required child view by id under the given
 * root in a fixed order, and it builds the binding only when every lookup succeeds. inflate
 * inflates the layout and hands its root to bind, so both entry points run the same checks. All
 * fields are final and set once in the private constructor, so one binding object always refers to
 * one inflated tree.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.book.keep.R;
import com.book.keep.widget.ManualCalculatorView;

/**
 * Binding for activity_manual: the expense/income tabs with their indicators, the category pages and the keypad.
 */
public final class ActivityManualBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which types the root as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flExpend;

  @NonNull
  public final FrameLayout flIncome;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ManualCalculatorView manualCalculatorView;

  @NonNull
  public final TextView tvExpend;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityManualBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flExpend, @NonNull FrameLayout flIncome, @NonNull ImageView ivBack, @NonNull ManualCalculatorView manualCalculatorView, @NonNull TextView tvExpend, @NonNull TextView tvIncome, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.flExpend = flExpend;
    this.flIncome = flIncome;
    this.ivBack = ivBack;
    this.manualCalculatorView = manualCalculatorView;
    this.tvExpend = tvExpend;
    this.tvIncome = tvIncome;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root by hand afterwards, so the binding wraps the
    // inflated root and not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualBinding bind(@NonNull View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    // Labeled block: each step stores its id in id before the lookup, so a break leaves id naming
    // the view that was not found. If both tvIncome and viewPager are absent, the message names
    // tvIncome, because it is checked first.
    missingId: {
      id = R.id.flExpend;
      // findChildViewById searches the root's descendants and not the root view itself.
      FrameLayout flExpend = ViewBindings.findChildViewById(rootView, id);
      if (flExpend == null) {
        break missingId;
      }

      id = R.id.flIncome;
      FrameLayout flIncome = ViewBindings.findChildViewById(rootView, id);
      if (flIncome == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.manualCalculatorView;
      ManualCalculatorView manualCalculatorView = ViewBindings.findChildViewById(rootView, id);
      if (manualCalculatorView == null) {
        break missingId;
      }

      id = R.id.tvExpend;
      TextView tvExpend = ViewBindings.findChildViewById(rootView, id);
      if (tvExpend == null) {
        break missingId;
      }

      id = R.id.tvIncome;
      TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the cast still throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityManualBinding((LinearLayout) rootView, flExpend, flIncome, ivBack, manualCalculatorView, tvExpend, tvIncome, viewPager);
    }
    // getResourceName gives the full package:id/name form, for example ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: any absent view ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
