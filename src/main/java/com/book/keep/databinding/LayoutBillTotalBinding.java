/*
 * Binds the bill total header, a ConstraintLayout holding six TextViews: date, weekday, payout, a
 * payout label, and second copies of the date and weekday. inflate builds the views and delegates
 * to bind, which resolves the six children in declaration order and aborts on the first missing
 * one. So every field of a returned instance is non-null. The copies are distinct views with their
 * own ids, so text set on one does not appear on the other.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class LayoutBillTotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTotalDate;

  @NonNull
  public final TextView tvTotalDateCopy;

  @NonNull
  public final TextView tvTotalPayout;

  @NonNull
  public final TextView tvTotalPayoutLabel;

  @NonNull
  public final TextView tvTotalWeekday;

  @NonNull
  public final TextView tvTotalWeekdayCopy;

  private LayoutBillTotalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTotalDate,
      @NonNull TextView tvTotalDateCopy, @NonNull TextView tvTotalPayout,
      @NonNull TextView tvTotalPayoutLabel, @NonNull TextView tvTotalWeekday,
      @NonNull TextView tvTotalWeekdayCopy) {
    this.rootView = rootView;
    this.tvTotalDate = tvTotalDate;
    this.tvTotalDateCopy = tvTotalDateCopy;
    this.tvTotalPayout = tvTotalPayout;
    this.tvTotalPayoutLabel = tvTotalPayoutLabel;
    this.tvTotalWeekday = tvTotalWeekday;
    this.tvTotalWeekdayCopy = tvTotalWeekdayCopy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_bill_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillTotalBinding bind(@NonNull View rootView) {
    // Reports the first missing child view by its resource name.
    int id;
    missingId: {
      // Lookup order matters only for the error. If both date views were absent, the message would
      // name tv_total_date because it is checked first.
      id = R.id.tv_total_date;
      TextView tvTotalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDate == null) {
        break missingId;
      }

      id = R.id.tv_total_date_copy;
      TextView tvTotalDateCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDateCopy == null) {
        break missingId;
      }

      id = R.id.tv_total_payout;
      TextView tvTotalPayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayout == null) {
        break missingId;
      }

      id = R.id.tv_total_payout_label;
      TextView tvTotalPayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayoutLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_weekday;
      TextView tvTotalWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWeekday == null) {
        break missingId;
      }

      id = R.id.tv_total_weekday_copy;
      TextView tvTotalWeekdayCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWeekdayCopy == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root lacking a child reports the
      // missing id rather than a ClassCastException.
      return new LayoutBillTotalBinding((ConstraintLayout) rootView, tvTotalDate, tvTotalDateCopy,
          tvTotalPayout, tvTotalPayoutLabel, tvTotalWeekday, tvTotalWeekdayCopy);
    }
    // getResourceName returns a package:type/entry string; for the payout view it ends in
    // id/tv_total_payout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
