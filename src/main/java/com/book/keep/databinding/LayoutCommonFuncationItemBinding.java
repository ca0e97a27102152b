/*
 * Binds the common function item layout, a ConstraintLayout with a tool icon and a title, to typed
 * fields. inflate builds the views with the parent's layout params and passes the root to bind.
 * bind finds the icon, then the title, and throws naming the first one absent.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class LayoutCommonFuncationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTool;

  @NonNull
  public final TextView tvTitle;

  private LayoutCommonFuncationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTool, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTool = ivTool;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonFuncationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonFuncationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so attachment can be decided below; with attachToParent true, the
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_common_funcation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonFuncationItemBinding bind(@NonNull View rootView) {
    // Reports the first missing child view by its resource name.
    int id;
    missingId: {
      // The icon is checked before the title, so a root missing both reports iv_tool.
      id = R.id.iv_tool;
      ImageView ivTool = ViewBindings.findChildViewById(rootView, id);
      if (ivTool == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that has both children but is not a ConstraintLayout passes both lookups and then
      // fails on this cast with ClassCastException.
      return new LayoutCommonFuncationItemBinding((ConstraintLayout) rootView, ivTool, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
