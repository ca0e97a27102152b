/*
 * Gives typed, ready references to the views of the settings screen layout
 * R.layout.activity_setting, so callers need no lookups of their own. Either inflate overload
 * builds the view tree and hands its top view to bind. bind looks up every required child by id in
 * a fixed order and passes them to the private constructor only when all are present. The first id
 * that cannot be found ends the search with a NullPointerException naming that id, so a binding
 * instance always has every field filled. getRoot returns the same top-level view that bind
 * received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;
import com.lihang.ShadowLayout;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The top view passed to bind, stored as a ConstraintLayout. bind casts it only after every
   * child lookup succeeds.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilings;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final ImageView ivTest;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final ImageView ivVersion;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final RelativeLayout rlFilings;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlService;

  @NonNull
  public final RelativeLayout rlTest;

  @NonNull
  public final RelativeLayout rlUpgrade;

  @NonNull
  public final ShadowLayout slFirst;

  @NonNull
  public final ShadowLayout slSecond;

  @NonNull
  public final TextView tvAgreement;

  /**
   * This field and tvExitLogin are bound from the snake_case ids tv_cancel_account and
   * tv_exit_login, while most other fields here use camelCase ids, so search the layout by the id
   * spelling, not the field name.
   */
  @NonNull
  public final TextView tvCancelAccount;

  @NonNull
  public final TextView tvExitLogin;

  @NonNull
  public final TextView tvFilings;

  @NonNull
  public final TextView tvFilingsDes;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed as plain View and bound from id v_space, so an element of any view class with that id
   * satisfies it.
   */
  @NonNull
  public final View vSpace;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor stores references and checks nothing itself. Arguments are positional: swapping
   * two of the same type, such as two ImageViews, still compiles but wires the wrong views.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivAgreement, @NonNull ImageView ivBack, @NonNull ImageView ivFilings,
      @NonNull ImageView ivLogo, @NonNull ImageView ivPrivacy, @NonNull ImageView ivService,
      @NonNull ImageView ivTest, @NonNull ImageView ivUpgrade, @NonNull ImageView ivVersion,
      @NonNull RelativeLayout rlAgreement, @NonNull RelativeLayout rlFilings,
      @NonNull RelativeLayout rlPrivacy, @NonNull RelativeLayout rlService,
      @NonNull RelativeLayout rlTest, @NonNull RelativeLayout rlUpgrade,
      @NonNull ShadowLayout slFirst, @NonNull ShadowLayout slSecond, @NonNull TextView tvAgreement,
      @NonNull TextView tvCancelAccount, @NonNull TextView tvExitLogin, @NonNull TextView tvFilings,
      @NonNull TextView tvFilingsDes, @NonNull TextView tvNewVersion, @NonNull TextView tvPrivacy,
      @NonNull TextView tvService, @NonNull TextView tvTest, @NonNull TextView tvUpgrade,
      @NonNull TextView tvVersion, @NonNull View vSpace) {
    this.rootLayout = rootLayout;
    this.ivAgreement = ivAgreement;
    this.ivBack = ivBack;
    this.ivFilings = ivFilings;
    this.ivLogo = ivLogo;
    this.ivPrivacy = ivPrivacy;
    this.ivService = ivService;
    this.ivTest = ivTest;
    this.ivUpgrade = ivUpgrade;
    this.ivVersion = ivVersion;
    this.rlAgreement = rlAgreement;
    this.rlFilings = rlFilings;
    this.rlPrivacy = rlPrivacy;
    this.rlService = rlService;
    this.rlTest = rlTest;
    this.rlUpgrade = rlUpgrade;
    this.slFirst = slFirst;
    this.slSecond = slSecond;
    this.tvAgreement = tvAgreement;
    this.tvCancelAccount = tvCancelAccount;
    this.tvExitLogin = tvExitLogin;
    this.tvFilings = tvFilings;
    this.tvFilingsDes = tvFilingsDes;
    this.tvNewVersion = tvNewVersion;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
    this.tvTest = tvTest;
    this.tvUpgrade = tvUpgrade;
    this.tvVersion = tvVersion;
    this.vSpace = vSpace;
  }

  /**
   * Returns the stored root rather than doing a fresh lookup, so every call yields the same
   * instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater has no parent
   * from which to build LayoutParams for the top element.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams. false keeps the
    // inflater from attaching, so it returns the layout's own top view. With true it would return
    // parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added, so if a child is missing the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * Each findChildViewById call searches the views beneath rootView and returns null when the id
   * is absent. The result is cast to the declared type as it is assigned, so an element of another
   * class fails with ClassCastException. Example: if the layout lacks tv_exit_login, the lookups
   * through tvCancelAccount succeed, id is left at R.id.tv_exit_login, the block is exited, and
   * the message ends with that id's resource name; later ids are never checked.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // The only way out of this block without breaking is the return at its end, so the code after
    // the block runs only when some lookup has failed.
    missingId: {
      id = R.id.ivAgreement;
      ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFilings;
      ImageView ivFilings = ViewBindings.findChildViewById(rootView, id);
      if (ivFilings == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPrivacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.ivService;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.ivTest;
      ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.ivUpgrade;
      ImageView ivUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.ivVersion;
      ImageView ivVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivVersion == null) {
        break missingId;
      }

      id = R.id.rlAgreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rlFilings;
      RelativeLayout rlFilings = ViewBindings.findChildViewById(rootView, id);
      if (rlFilings == null) {
        break missingId;
      }

      id = R.id.rlPrivacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rlService;
      RelativeLayout rlService = ViewBindings.findChildViewById(rootView, id);
      if (rlService == null) {
        break missingId;
      }

      id = R.id.rlTest;
      RelativeLayout rlTest = ViewBindings.findChildViewById(rootView, id);
      if (rlTest == null) {
        break missingId;
      }

      id = R.id.rlUpgrade;
      RelativeLayout rlUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlUpgrade == null) {
        break missingId;
      }

      id = R.id.slFirst;
      ShadowLayout slFirst = ViewBindings.findChildViewById(rootView, id);
      if (slFirst == null) {
        break missingId;
      }

      id = R.id.slSecond;
      ShadowLayout slSecond = ViewBindings.findChildViewById(rootView, id);
      if (slSecond == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The id spelling differs from the field name; the id must match the layout exactly, or this
      // lookup returns null.
      id = R.id.tv_cancel_account;
      TextView tvCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_exit_login;
      TextView tvExitLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvExitLogin == null) {
        break missingId;
      }

      id = R.id.tvFilings;
      TextView tvFilings = ViewBindings.findChildViewById(rootView, id);
      if (tvFilings == null) {
        break missingId;
      }

      id = R.id.tvFilingsDes;
      TextView tvFilingsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFilingsDes == null) {
        break missingId;
      }

      id = R.id.tvNewVersion;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvTest;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Last lookup. Adding a view to the binding means adding a lookup and constructor argument
      // in the same position.
      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException rather than the missing-view error.
      return new ActivitySettingBinding((ConstraintLayout) rootView, ivAgreement, ivBack, ivFilings,
          ivLogo, ivPrivacy, ivService, ivTest, ivUpgrade, ivVersion, rlAgreement, rlFilings,
          rlPrivacy, rlService, rlTest, rlUpgrade, slFirst, slSecond, tvAgreement, tvCancelAccount,
          tvExitLogin, tvFilings, tvFilingsDes, tvNewVersion, tvPrivacy, tvService, tvTest,
          tvUpgrade, tvVersion, vSpace);
    }
    // Reached only through a break, so id holds the failed id. getResourceName turns the int into
    // a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
