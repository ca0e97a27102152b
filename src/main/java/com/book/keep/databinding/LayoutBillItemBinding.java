/*
 * Binds the bill row layout whose root is a SwipeRevealLayout, exposing its delete frame, main
 * row, avatar, category text and amount text as typed fields. Both inflate overloads end in bind,
 * which resolves each child in a fixed order and throws for the first one not found, so a returned
 * instance never has a missing view. Unlike LayoutBillItem2Binding, it has no divider view.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;
import com.book.keep.widget.swipe.SwipeRevealLayout;

public final class LayoutBillItemBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final RelativeLayout flMain;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final SwipeRevealLayout swipeReveal;

  @NonNull
  public final TextView tvCate;

  @NonNull
  public final TextView tvYuan;

  private LayoutBillItemBinding(@NonNull SwipeRevealLayout rootView, @NonNull FrameLayout flDelete,
      @NonNull RelativeLayout flMain, @NonNull ImageView ivAvatar,
      @NonNull SwipeRevealLayout swipeReveal, @NonNull TextView tvCate, @NonNull TextView tvYuan) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.flMain = flMain;
    this.ivAvatar = ivAvatar;
    this.swipeReveal = swipeReveal;
    this.tvCate = tvCate;
    this.tvYuan = tvYuan;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params while leaving attachment
    // to the check below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillItemBinding bind(@NonNull View rootView) {
    // Reports the first missing child view by its resource name.
    int id;
    missingId: {
      id = R.id.flDelete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.flMain;
      RelativeLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // swipeReveal is the root itself, taken by cast rather than searched, because the child
      // lookup only walks descendants. A root of a different type throws ClassCastException.
      SwipeRevealLayout swipeReveal = (SwipeRevealLayout) rootView;

      id = R.id.tvCate;
      TextView tvCate = ViewBindings.findChildViewById(rootView, id);
      if (tvCate == null) {
        break missingId;
      }

      id = R.id.tvYuan;
      TextView tvYuan = ViewBindings.findChildViewById(rootView, id);
      if (tvYuan == null) {
        break missingId;
      }

      // rootView is cast twice but is one object, so getRoot() and swipeReveal return the same
      // view.
      return new LayoutBillItemBinding((SwipeRevealLayout) rootView, flDelete, flMain, ivAvatar,
          swipeReveal, tvCate, tvYuan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
