/*
 * Gives typed access to the cancel, confirm and title texts of the dialog_remind_delete layout
 * under its LinearLayout root. inflate creates the view tree and passes it to bind, which resolves
 * each child by id. bind either returns a fully populated binding or throws an exception naming
 * the first absent view.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class DialogRemindDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sureText;

  @NonNull
  public final TextView titleText;

  private DialogRemindDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView sureText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.sureText = sureText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches and parent only lends layout
    // parameters. Attaching happens through addView when requested, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_remind_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result here leaves the block with id still set to tv_cancel, and the later lookups
      // are skipped.
      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sureText = ViewBindings.findChildViewById(rootView, id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a view of that type even though its
      // parameter is declared as View.
      return new DialogRemindDeleteBinding((LinearLayout) rootView, cancelText, sureText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
