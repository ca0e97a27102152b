/*
 * Gives typed references to every view of the remind list item layout, so callers can reach its
 * switch, time frame and tip texts without their own lookups. Either inflate overload builds the
 * view tree from the layout resource and passes its root to bind. bind finds each of the twelve
 * child views by id in a fixed order and builds the holder only when all twelve are found. The
 * first missing id ends the search and is reported by resource name in a NullPointerException, and
 * getRoot hands back the same ConstraintLayout that bind received.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class LayoutRemindListItemBinding implements ViewBinding {
  /**
   * The view passed to bind, stored as a ConstraintLayout so getRoot returns it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlRemindItem;

  @NonNull
  public final ConstraintLayout ctlSwitch;

  @NonNull
  public final ConstraintLayout ctlTip;

  @NonNull
  public final FrameLayout flTime;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvTipContent;

  @NonNull
  public final TextView tvTipDesc;

  @NonNull
  public final TextView tvTipTime;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvTipTxt;

  private LayoutRemindListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRemindItem, @NonNull ConstraintLayout ctlSwitch,
      @NonNull ConstraintLayout ctlTip, @NonNull FrameLayout flTime, @NonNull ImageView ivSwitch,
      @NonNull TextView tvDesc, @NonNull TextView tvPackageName, @NonNull TextView tvTipContent,
      @NonNull TextView tvTipDesc, @NonNull TextView tvTipTime, @NonNull TextView tvTipTitle,
      @NonNull TextView tvTipTxt) {
    this.rootView = rootView;
    this.ctlRemindItem = ctlRemindItem;
    this.ctlSwitch = ctlSwitch;
    this.ctlTip = ctlTip;
    this.flTime = flTime;
    this.ivSwitch = ivSwitch;
    this.tvDesc = tvDesc;
    this.tvPackageName = tvPackageName;
    this.tvTipContent = tvTipContent;
    this.tvTipDesc = tvTipDesc;
    this.tvTipTime = tvTipTime;
    this.tvTipTitle = tvTipTitle;
    this.tvTipTxt = tvTipTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout params on the item's root are not resolved
   * against any container.
   */
  @NonNull
  public static LayoutRemindListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemindListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and the attach is done below by hand; the
    // parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.layout_remind_list_item, parent, false);
    // When attaching, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemindListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    // Each break leaves this block and skips the return, landing at the exception below.
    missingId: {
      id = R.id.ctl_remind_item;
      // Searches below rootView, not rootView itself; a null result means the layout has no view
      // with this id.
      ConstraintLayout ctlRemindItem = ViewBindings.findChildViewById(rootView, id);
      if (ctlRemindItem == null) {
        break missingId;
      }

      id = R.id.ctl_switch;
      ConstraintLayout ctlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ctlSwitch == null) {
        break missingId;
      }

      id = R.id.ctl_tip;
      ConstraintLayout ctlTip = ViewBindings.findChildViewById(rootView, id);
      if (ctlTip == null) {
        break missingId;
      }

      id = R.id.fl_time;
      FrameLayout flTime = ViewBindings.findChildViewById(rootView, id);
      if (flTime == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_tip_desc;
      TextView tvTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_tip_time;
      TextView tvTipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTime == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip_txt;
      TextView tvTipTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTxt == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast expects the layout's root to be a
      // ConstraintLayout and fails with ClassCastException otherwise.
      return new LayoutRemindListItemBinding((ConstraintLayout) rootView, ctlRemindItem, ctlSwitch,
          ctlTip, flTime, ivSwitch, tvDesc, tvPackageName, tvTipContent, tvTipDesc, tvTipTime,
          tvTipTitle, tvTipTxt);
    }
    // For example, if tv_desc were absent, five lookups would succeed first, id would hold
    // R.id.tv_desc, and the message would end with a name of the form package:id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
