/*
 * Holds typed references to the views of the fragment_main layout so callers can reach each child
 * without repeated lookups. Both inflate overloads end in bind, and bind can also be given a root
 * that was inflated elsewhere. bind resolves all fifteen children by id in a fixed order, casts
 * the root to ConstraintLayout and passes everything to the private constructor. The first id that
 * is not found stops the search with an exception naming that id. Every field is final and
 * non-null, so the references never change for the life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * The layout root, private and reached only through getRoot; bind obtains it by casting the view
   * it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView billRecyclerView;

  /**
   * Not a raw view: the included layout's root is wrapped by LayoutBillTotalBinding.bind, so that
   * layout's own children are reached through this nested binding.
   */
  @NonNull
  public final LayoutBillTotalBinding incBillTotal;

  @NonNull
  public final ImageView ivTopRightLogo;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final View vListBottomMask;

  @NonNull
  public final TextView vPlaceholderBottom;

  @NonNull
  public final TextView vPlaceholderTop;

  @NonNull
  public final FrameLayout vgBillBg;

  @NonNull
  public final LinearLayout vgEmptyBill;

  @NonNull
  public final View viewBlank;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView billRecyclerView, @NonNull LayoutBillTotalBinding incBillTotal,
      @NonNull ImageView ivTopRightLogo, @NonNull ImageView ivTriangle,
      @NonNull LinearLayout llButtonLayout, @NonNull TextView tvAuto, @NonNull TextView tvDate,
      @NonNull TextView tvManual, @NonNull TextView tvSlogan, @NonNull View vListBottomMask,
      @NonNull TextView vPlaceholderBottom, @NonNull TextView vPlaceholderTop,
      @NonNull FrameLayout vgBillBg, @NonNull LinearLayout vgEmptyBill, @NonNull View viewBlank) {
    this.rootView = rootView;
    this.billRecyclerView = billRecyclerView;
    this.incBillTotal = incBillTotal;
    this.ivTopRightLogo = ivTopRightLogo;
    this.ivTriangle = ivTriangle;
    this.llButtonLayout = llButtonLayout;
    this.tvAuto = tvAuto;
    this.tvDate = tvDate;
    this.tvManual = tvManual;
    this.tvSlogan = tvSlogan;
    this.vListBottomMask = vListBottomMask;
    this.vPlaceholderBottom = vPlaceholderBottom;
    this.vPlaceholderTop = vPlaceholderTop;
    this.vgBillBg = vgBillBg;
    this.vgEmptyBill = vgEmptyBill;
    this.viewBlank = viewBlank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params, and attaching
    // happens explicitly below. Because addView is called on parent directly, parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each lookup leaves this labelled block at the first missing view, so later ids are never
    // searched and only the first absence is reported.
    missingId: {
      id = R.id.billRecyclerView;
      // Returns null when no view under rootView carries the id. The declared variable type casts
      // the result, so a view of another class under this id fails with ClassCastException.
      RecyclerView billRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (billRecyclerView == null) {
        break missingId;
      }

      id = R.id.inc_bill_total;
      View incBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (incBillTotal == null) {
        break missingId;
      }
      // Bound as soon as the include root is found, before the remaining lookups run.
      LayoutBillTotalBinding binding_incBillTotal = LayoutBillTotalBinding.bind(incBillTotal);

      id = R.id.iv_top_right_logo;
      ImageView ivTopRightLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightLogo == null) {
        break missingId;
      }

      id = R.id.ivTriangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (llButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvAuto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvManual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.v_list_bottom_mask;
      View vListBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (vListBottomMask == null) {
        break missingId;
      }

      id = R.id.v_placeholder_bottom;
      TextView vPlaceholderBottom = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceholderBottom == null) {
        break missingId;
      }

      id = R.id.v_placeholder_top;
      TextView vPlaceholderTop = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceholderTop == null) {
        break missingId;
      }

      id = R.id.vg_bill_bg;
      FrameLayout vgBillBg = ViewBindings.findChildViewById(rootView, id);
      if (vgBillBg == null) {
        break missingId;
      }

      id = R.id.vg_empty_bill;
      LinearLayout vgEmptyBill = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyBill == null) {
        break missingId;
      }

      id = R.id.viewBlank;
      View viewBlank = ViewBindings.findChildViewById(rootView, id);
      if (viewBlank == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast also requires the layout root to
      // be a ConstraintLayout.
      return new FragmentMainBinding((ConstraintLayout) rootView, billRecyclerView,
          binding_incBillTotal, ivTopRightLogo, ivTriangle, llButtonLayout, tvAuto, tvDate, tvManual,
          tvSlogan, vListBottomMask, vPlaceholderBottom, vPlaceholderTop, vgBillBg, vgEmptyBill,
          viewBlank);
    }
    // For example, if tvDate is absent, the lookups before it succeed, id still holds R.id.tvDate
    // here, and getResourceName turns it into a name of the form package:id/tvDate for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
