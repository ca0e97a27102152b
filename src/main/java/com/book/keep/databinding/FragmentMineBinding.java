/*
 * Binds the fragment_mine layout to seventeen typed, final, non-null fields plus the
 * ConstraintLayout root. Both inflate overloads inflate the layout and delegate to bind, so each
 * path to an instance passes through the same lookups. bind searches the root for each required id
 * in turn, stops at the first one missing and throws with its resource name. Otherwise it casts
 * the root and hands every found view to the private constructor. One of the fields, sslList, uses
 * the project widget SafeShadowLayout, so the layout must declare that type under its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;
import com.book.keep.widget.SafeShadowLayout;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it holds the same object that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserLogin;

  @NonNull
  public final FrameLayout flPhotoContainer;

  @NonNull
  public final ImageView ivOpenVipTitle;

  @NonNull
  public final ImageView ivToSet;

  @NonNull
  public final ImageView ivUserPhoto;

  @NonNull
  public final ImageView ivVipLabel;

  @NonNull
  public final ImageView ivVipTitle;

  @NonNull
  public final RelativeLayout llUser;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final RecyclerView rvFunctions;

  /**
   * The lookup in bind casts to SafeShadowLayout, so the view under ssl_list must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SafeShadowLayout sslList;

  @NonNull
  public final TextView tvKeepDay;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipEndDate;

  @NonNull
  public final ConstraintLayout vgOpenVip;

  @NonNull
  public final ConstraintLayout vgVip;

  @NonNull
  public final FrameLayout vgVipContainer;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserLogin, @NonNull FrameLayout flPhotoContainer,
      @NonNull ImageView ivOpenVipTitle, @NonNull ImageView ivToSet,
      @NonNull ImageView ivUserPhoto, @NonNull ImageView ivVipLabel, @NonNull ImageView ivVipTitle,
      @NonNull RelativeLayout llUser, @NonNull RelativeLayout rlTopBar,
      @NonNull RecyclerView rvFunctions, @NonNull SafeShadowLayout sslList,
      @NonNull TextView tvKeepDay, @NonNull TextView tvUserName, @NonNull TextView tvVipEndDate,
      @NonNull ConstraintLayout vgOpenVip, @NonNull ConstraintLayout vgVip,
      @NonNull FrameLayout vgVipContainer) {
    this.rootView = rootView;
    this.clUserLogin = clUserLogin;
    this.flPhotoContainer = flPhotoContainer;
    this.ivOpenVipTitle = ivOpenVipTitle;
    this.ivToSet = ivToSet;
    this.ivUserPhoto = ivUserPhoto;
    this.ivVipLabel = ivVipLabel;
    this.ivVipTitle = ivVipTitle;
    this.llUser = llUser;
    this.rlTopBar = rlTopBar;
    this.rvFunctions = rvFunctions;
    this.sslList = sslList;
    this.tvKeepDay = tvKeepDay;
    this.tvUserName = tvUserName;
    this.tvVipEndDate = tvVipEndDate;
    this.vgOpenVip = vgOpenVip;
    this.vgVip = vgVip;
    this.vgVipContainer = vgVipContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the returned root is detached and has no
   * parent-derived layout params.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView runs only when attachToParent is true. In
    // that case parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup breaks out, it names the view that failed
    // rather than the last one found.
    int id;
    // A break from any check below skips the constructor call and falls through to the exception
    // after the block.
    missingId: {
      id = R.id.cl_user_login;
      // Searches the views under rootView for the id and yields null if none matches; the
      // assignment casts the result to the declared type.
      ConstraintLayout clUserLogin = ViewBindings.findChildViewById(rootView, id);
      if (clUserLogin == null) {
        break missingId;
      }

      id = R.id.fl_photo_container;
      FrameLayout flPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPhotoContainer == null) {
        break missingId;
      }

      id = R.id.iv_open_vip_title;
      ImageView ivOpenVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenVipTitle == null) {
        break missingId;
      }

      id = R.id.iv_to_set;
      ImageView ivToSet = ViewBindings.findChildViewById(rootView, id);
      if (ivToSet == null) {
        break missingId;
      }

      id = R.id.iv_user_photo;
      ImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhoto == null) {
        break missingId;
      }

      id = R.id.iv_vip_label;
      ImageView ivVipLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLabel == null) {
        break missingId;
      }

      id = R.id.iv_vip_title;
      ImageView ivVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTitle == null) {
        break missingId;
      }

      id = R.id.ll_user;
      RelativeLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.rv_functions;
      RecyclerView rvFunctions = ViewBindings.findChildViewById(rootView, id);
      if (rvFunctions == null) {
        break missingId;
      }

      id = R.id.ssl_list;
      // Same lookup as the others, but the cast target is the project's SafeShadowLayout rather
      // than a framework view class.
      SafeShadowLayout sslList = ViewBindings.findChildViewById(rootView, id);
      if (sslList == null) {
        break missingId;
      }

      id = R.id.tv_keep_day;
      TextView tvKeepDay = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepDay == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_end_date;
      TextView tvVipEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipEndDate == null) {
        break missingId;
      }

      id = R.id.vg_open_vip;
      ConstraintLayout vgOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (vgOpenVip == null) {
        break missingId;
      }

      id = R.id.vg_vip;
      ConstraintLayout vgVip = ViewBindings.findChildViewById(rootView, id);
      if (vgVip == null) {
        break missingId;
      }

      id = R.id.vg_vip_container;
      FrameLayout vgVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgVipContainer == null) {
        break missingId;
      }

      // Runs only if none of the seventeen checks broke out. The cast requires fragment_mine's
      // root to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new FragmentMineBinding((ConstraintLayout) rootView, clUserLogin, flPhotoContainer,
          ivOpenVipTitle, ivToSet, ivUserPhoto, ivVipLabel, ivVipTitle, llUser, rlTopBar,
          rvFunctions, sslList, tvKeepDay, tvUserName, tvVipEndDate, vgOpenVip, vgVip,
          vgVipContainer);
    }
    // For example, if vg_vip is missing, the lookups from cl_user_login through vg_open_vip
    // succeed, id holds R.id.vg_vip, and the message ends in id/vg_vip; vg_vip_container is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
