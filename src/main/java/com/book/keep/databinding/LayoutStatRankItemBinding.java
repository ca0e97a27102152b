/*
 * Binds the five child views of the stat rank item layout: two images and three texts. inflate
 * turns the layout resource into views and passes the root to bind. bind looks up ivBar, ivPic,
 * tvCate, tvPercent and tvTotal in that order and returns a holder only if every one exists. A
 * missing id stops the lookups and becomes a NullPointerException naming that id, and getRoot
 * returns the LinearLayout that bind received.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class LayoutStatRankItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBar;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvCate;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTotal;

  private LayoutStatRankItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBar,
      @NonNull ImageView ivPic, @NonNull TextView tvCate, @NonNull TextView tvPercent,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.ivBar = ivBar;
    this.ivPic = ivPic;
    this.tvCate = tvCate;
    this.tvPercent = tvPercent;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the result stands alone until a caller adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_stat_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatRankItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw after the block names the one that failed.
    int id;
    missingId: {
      id = R.id.ivBar;
      ImageView ivBar = ViewBindings.findChildViewById(rootView, id);
      if (ivBar == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvCate;
      TextView tvCate = ViewBindings.findChildViewById(rootView, id);
      if (tvCate == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only with all five views found; rootView must be a LinearLayout for this cast to
      // succeed.
      return new LayoutStatRankItemBinding((LinearLayout) rootView, ivBar, ivPic, tvCate,
          tvPercent, tvTotal);
    }
    // If tvCate were missing, ivBar and ivPic would already be found and id would hold
    // R.id.tvCate, whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
