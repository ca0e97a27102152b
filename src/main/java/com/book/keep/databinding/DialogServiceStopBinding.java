/*
 * Binds the dialog_service_stop layout, a LinearLayout holding a close image and action, content
 * and title texts, to public final fields. Both inflate overloads lead into bind. bind resolves
 * the four children in a fixed order and builds the binding only once all are found; otherwise it
 * throws with the name of the absent id.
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

public final class DialogServiceStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  private DialogServiceStopBinding(@NonNull LinearLayout rootView, @NonNull TextView actionText,
      @NonNull ImageView closeImg, @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.closeImg = closeImg;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so parent only supplies layout parameters here and
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_service_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceStopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order here is close image first, then action, content and title, which differs
      // from the constructor's parameter order. The lookup order decides which id the exception
      // names when more than one child is missing.
      id = R.id.iv_close;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentText and titleText share a type, so only argument order keeps them apart:
      // exchanging them would still compile and would bind each field to the other view.
      return new DialogServiceStopBinding((LinearLayout) rootView, actionText, closeImg,
          contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
