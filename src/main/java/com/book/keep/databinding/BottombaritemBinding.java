/*
 * Binds the bottombaritem layout, a RelativeLayout holding an image, a label and a count text, to
 * typed fields, so callers reach those views without doing their own lookups. inflate builds the
 * view tree and hands it to bind, which checks every child before constructing the object.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class BottombaritemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomImg;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView countview;

  private BottombaritemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomImg,
      @NonNull TextView bottomText, @NonNull TextView countview) {
    this.rootView = rootView;
    this.bottomImg = bottomImg;
    this.bottomText = bottomText;
    this.countview = countview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottombaritemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottombaritemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a given parent only shapes the layout
    // parameters. The explicit addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.bottombaritem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottombaritemBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the order image, label, count. If several are absent, only the first
    // one in this order is named in the exception.
    missingId: {
      id = R.id.bottom_img;
      ImageView bottomImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomImg == null) {
        break missingId;
      }

      id = R.id.bottomtext;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.countview;
      TextView countview = ViewBindings.findChildViewById(rootView, id);
      if (countview == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root must itself be a
      // RelativeLayout for the cast to succeed.
      return new BottombaritemBinding((RelativeLayout) rootView, bottomImg, bottomText, countview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
