/*
 * Binds the day bills layout: a list of bills, a create-bill text, a date and weekday text, and
 * the ConstraintLayout root itself as dayBillsLayout. Both inflate overloads reach bind, which
 * looks up the three children in order and throws on the first one absent. Callers get either a
 * full binding or an exception.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class LayoutDayBillsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBills;

  @NonNull
  public final TextView tvCreateBill;

  @NonNull
  public final TextView tvDateWeekday;

  @NonNull
  public final ConstraintLayout dayBillsLayout;

  private LayoutDayBillsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBills, @NonNull TextView tvCreateBill,
      @NonNull TextView tvDateWeekday, @NonNull ConstraintLayout dayBillsLayout) {
    this.rootView = rootView;
    this.rvBills = rvBills;
    this.tvCreateBill = tvCreateBill;
    this.tvDateWeekday = tvDateWeekday;
    this.dayBillsLayout = dayBillsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the layout the parent's layout params, while
    // attachment waits for the flag below. A null parent with the flag true throws.
    View root = inflater.inflate(R.layout.layout_day_bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayBillsBinding bind(@NonNull View rootView) {
    // Reports the first missing child view by its resource name.
    int id;
    missingId: {
      id = R.id.rv_bills;
      RecyclerView rvBills = ViewBindings.findChildViewById(rootView, id);
      if (rvBills == null) {
        break missingId;
      }

      id = R.id.tv_create_bill;
      TextView tvCreateBill = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBill == null) {
        break missingId;
      }

      id = R.id.tv_date_weekday;
      TextView tvDateWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvDateWeekday == null) {
        break missingId;
      }

      // dayBillsLayout is the root, taken by cast because the child lookup never returns the root.
      // It and getRoot() are one object, and a root of another type throws ClassCastException.
      ConstraintLayout dayBillsLayout = (ConstraintLayout) rootView;

      return new LayoutDayBillsBinding((ConstraintLayout) rootView, rvBills, tvCreateBill,
          tvDateWeekday, dayBillsLayout);
    }
    // id holds the last id tried. For example, it is R.id.tv_date_weekday if only the weekday text
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
