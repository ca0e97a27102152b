/*
 * Wraps the bottombaritem_big_img layout: it inflates the layout or takes an existing
 * ConstraintLayout root, finds its image and text children by id, and keeps them in final fields
 * for direct access. Both inflate overloads end in bind, so a missing child fails the same way
 * whichever entry point is used.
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

public final class BottombaritemBigImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomImg;

  @NonNull
  public final TextView bottomText;

  private BottombaritemBigImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomImg, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.bottomImg = bottomImg;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottombaritemBigImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottombaritemBigImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. Attaching
    // happens by hand below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottombaritem_big_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottombaritemBigImgBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on the first null result it still holds the missing
    // view's id. The code after the block turns that id into a resource name for the exception
    // message.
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

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new BottombaritemBigImgBinding((ConstraintLayout) rootView, bottomImg, bottomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
