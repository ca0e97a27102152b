/*
 * Binds the fragment_bill layout, whose ConstraintLayout root holds a month-money LinearLayout and
 * texts for month income, month payout and year-month. inflate creates the tree and passes it to
 * bind, which resolves the four children by id and returns a binding only when every one is
 * present. The fields are final, so a binding keeps referring to the same view objects.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class FragmentBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout monthMoneyLayout;

  @NonNull
  public final TextView monthIncomeText;

  @NonNull
  public final TextView monthPayoutText;

  @NonNull
  public final TextView yearMonthText;

  private FragmentBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout monthMoneyLayout, @NonNull TextView monthIncomeText,
      @NonNull TextView monthPayoutText, @NonNull TextView yearMonthText) {
    this.rootView = rootView;
    this.monthMoneyLayout = monthMoneyLayout;
    this.monthIncomeText = monthIncomeText;
    this.monthPayoutText = monthPayoutText;
    this.yearMonthText = yearMonthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the explicit addView, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a shared exit: every failed lookup breaks to the same two lines
    // below, with id set to the child that was not found. For example, a layout lacking
    // tv_month_payout gets an exception naming that id, even though ll_month_money and
    // tv_month_income were found.
    missingId: {
      id = R.id.ll_month_money;
      LinearLayout monthMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthMoneyLayout == null) {
        break missingId;
      }

      id = R.id.tv_month_income;
      TextView monthIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (monthIncomeText == null) {
        break missingId;
      }

      id = R.id.tv_month_payout;
      TextView monthPayoutText = ViewBindings.findChildViewById(rootView, id);
      if (monthPayoutText == null) {
        break missingId;
      }

      id = R.id.tv_year_month;
      TextView yearMonthText = ViewBindings.findChildViewById(rootView, id);
      if (yearMonthText == null) {
        break missingId;
      }

      // The three TextViews share a type, so only argument order keeps income, payout and
      // year-month in their matching fields.
      return new FragmentBillBinding((ConstraintLayout) rootView, monthMoneyLayout,
          monthIncomeText, monthPayoutText, yearMonthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
