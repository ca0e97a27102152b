/*
 * Gives typed references to the views of R.layout.activity_test_helper. inflate creates the view
 * tree and passes its top view to bind. bind looks up sixteen children by id in field order and
 * hands them, with the cast root, to the private constructor. A single missing id stops the
 * lookups and is reported by name in a NullPointerException, so every field of an instance is
 * non-null.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;
import com.smart.scan.library.ui.widget.TitleBar;

public final class ActivityTestHelperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Guidelines are looked up like any other child, so removing one from the layout makes bind fail
   * even if this field is never read.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivEnvSwitch;

  @NonNull
  public final LinearLayout llTools;

  /**
   * Most rl-prefixed fields are LinearLayout; only rlEnvSwitch is a RelativeLayout. Go by the
   * declared type, since a cast based on the prefix would fail.
   */
  @NonNull
  public final LinearLayout rlAccountDebug;

  @NonNull
  public final LinearLayout rlAppInfo;

  @NonNull
  public final LinearLayout rlDeviceData;

  @NonNull
  public final RelativeLayout rlEnvSwitch;

  @NonNull
  public final LinearLayout rlRemoteData;

  @NonNull
  public final LinearLayout rlUseAes;

  @NonNull
  public final LinearLayout rlWebDebug;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final TextView tvAppInfo;

  @NonNull
  public final TextView tvDeviceData;

  @NonNull
  public final TextView tvRemoteData;

  @NonNull
  public final TextView tvUseAesStatus;

  /**
   * Private and reachable only from bind, which has checked every argument. Arguments are
   * positional, and the nine LinearLayout parameters sit close together, so reordering them
   * compiles but binds the wrong views.
   */
  private ActivityTestHelperBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull ImageView ivEnvSwitch,
      @NonNull LinearLayout llTools, @NonNull LinearLayout rlAccountDebug,
      @NonNull LinearLayout rlAppInfo, @NonNull LinearLayout rlDeviceData,
      @NonNull RelativeLayout rlEnvSwitch, @NonNull LinearLayout rlRemoteData,
      @NonNull LinearLayout rlUseAes, @NonNull LinearLayout rlWebDebug, @NonNull TitleBar title,
      @NonNull TextView tvAppInfo, @NonNull TextView tvDeviceData, @NonNull TextView tvRemoteData,
      @NonNull TextView tvUseAesStatus) {
    this.rootLayout = rootLayout;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.ivEnvSwitch = ivEnvSwitch;
    this.llTools = llTools;
    this.rlAccountDebug = rlAccountDebug;
    this.rlAppInfo = rlAppInfo;
    this.rlDeviceData = rlDeviceData;
    this.rlEnvSwitch = rlEnvSwitch;
    this.rlRemoteData = rlRemoteData;
    this.rlUseAes = rlUseAes;
    this.rlWebDebug = rlWebDebug;
    this.title = title;
    this.tvAppInfo = tvAppInfo;
    this.tvDeviceData = tvDeviceData;
    this.tvRemoteData = tvRemoteData;
    this.tvUseAesStatus = tvUseAesStatus;
  }

  /**
   * Returns the stored root, the same instance each call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static ActivityTestHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the inflater returns the layout's top view rather
    // than parent, which is what bind needs to search and cast.
    View root = inflater.inflate(R.layout.activity_test_helper, parent, false);
    // A null parent with attachToParent set to true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order, and the first null ends the search. Later ids are not
   * checked, so only one missing view is reported per failure.
   */
  @NonNull
  public static ActivityTestHelperBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // Leaving this block by reaching its end is impossible, because it ends in a return; only a
    // break reaches the error code after it.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.iv_env_switch;
      ImageView ivEnvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivEnvSwitch == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.rl_account_debug;
      LinearLayout rlAccountDebug = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountDebug == null) {
        break missingId;
      }

      id = R.id.rl_app_info;
      LinearLayout rlAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAppInfo == null) {
        break missingId;
      }

      id = R.id.rl_device_data;
      LinearLayout rlDeviceData = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceData == null) {
        break missingId;
      }

      id = R.id.rl_env_switch;
      RelativeLayout rlEnvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlEnvSwitch == null) {
        break missingId;
      }

      id = R.id.rl_remote_data;
      LinearLayout rlRemoteData = ViewBindings.findChildViewById(rootView, id);
      if (rlRemoteData == null) {
        break missingId;
      }

      id = R.id.rl_use_aes;
      LinearLayout rlUseAes = ViewBindings.findChildViewById(rootView, id);
      if (rlUseAes == null) {
        break missingId;
      }

      id = R.id.rl_web_debug;
      LinearLayout rlWebDebug = ViewBindings.findChildViewById(rootView, id);
      if (rlWebDebug == null) {
        break missingId;
      }

      id = R.id.title;
      // title must be a TitleBar or a subclass of it. findChildViewById's result is cast on
      // assignment, so any other class throws ClassCastException here instead of the missing-view
      // error.
      TitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_app_info;
      TextView tvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfo == null) {
        break missingId;
      }

      id = R.id.tv_device_data;
      TextView tvDeviceData = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceData == null) {
        break missingId;
      }

      id = R.id.tv_remote_data;
      TextView tvRemoteData = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteData == null) {
        break missingId;
      }

      id = R.id.tv_use_aes_status;
      TextView tvUseAesStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUseAesStatus == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of another type therefore fails
      // with ClassCastException after the children were found.
      return new ActivityTestHelperBinding((ConstraintLayout) rootView, guideline2, guideline3,
          ivEnvSwitch, llTools, rlAccountDebug, rlAppInfo, rlDeviceData, rlEnvSwitch, rlRemoteData,
          rlUseAes, rlWebDebug, title, tvAppInfo, tvDeviceData, tvRemoteData, tvUseAesStatus);
    }
    // id still holds the value from the failed lookup; its resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
