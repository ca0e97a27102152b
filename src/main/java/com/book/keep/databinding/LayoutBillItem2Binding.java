/*
 * Binds the swipeable bill row layout: the SwipeRevealLayout root, a delete frame, and a main row
 * with avatar, category text, amount text and a divider. inflate creates the views with the
 * parent's layout params and hands the root to bind. bind looks up each child in a fixed order and
 * stops at the first one absent, so a returned instance holds every view. The swipeReveal field
 * and the root are the same object.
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

public final class LayoutBillItem2Binding implements ViewBinding {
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

  @NonNull
  public final View vDivider;

  private LayoutBillItem2Binding(@NonNull SwipeRevealLayout rootView, @NonNull FrameLayout flDelete,
      @NonNull RelativeLayout flMain, @NonNull ImageView ivAvatar,
      @NonNull SwipeRevealLayout swipeReveal, @NonNull TextView tvCate, @NonNull TextView tvYuan,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.flMain = flMain;
    this.ivAvatar = ivAvatar;
    this.swipeReveal = swipeReveal;
    this.tvCate = tvCate;
    this.tvYuan = tvYuan;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply, and attaching is done by hand below. So
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_bill_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillItem2Binding bind(@NonNull View rootView) {
    // Reports the first missing child view by its resource name.
    int id;
    missingId: {
      id = R.id.flDelete;
      // findChildViewById searches the root's descendants, not the root itself, which is why
      // swipeReveal below is taken from the root by cast rather than looked up.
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

      // The root doubles as the swipeReveal view, so no id lookup is needed; a root that is not a
      // SwipeRevealLayout fails here with ClassCastException.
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

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new LayoutBillItem2Binding((SwipeRevealLayout) rootView, flDelete, flMain, ivAvatar,
          swipeReveal, tvCate, tvYuan, vDivider);
    }
    // id still holds the id of the lookup that failed. For example, if tvCate is absent it is
    // R.id.tvCate, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
