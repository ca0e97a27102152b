/*
 * Binds the four child views of the two ball header layout: a tips text, a TwoBallView, a tips
 * RelativeLayout and a background view. inflate turns the layout resource into views and passes
 * the root to bind. bind finds tv_tips, two_ball, vg_tips and view_tips_bg in that order and
 * builds the holder only when all four exist. A missing view raises a NullPointerException naming
 * its id, and getRoot returns the RelativeLayout that bind received.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;
import com.book.keep.widget.TwoBallView;

public final class News2345TwoBallHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TwoBallView twoBall;

  @NonNull
  public final RelativeLayout vgTips;

  /**
   * Typed as a plain View, so whatever widget carries view_tips_bg in the layout is accepted.
   */
  @NonNull
  public final View viewTipsBg;

  private News2345TwoBallHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTips,
      @NonNull TwoBallView twoBall, @NonNull RelativeLayout vgTips, @NonNull View viewTipsBg) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.twoBall = twoBall;
    this.vgTips = vgTips;
    this.viewTipsBg = viewTipsBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static News2345TwoBallHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static News2345TwoBallHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only on request; parent must then be non-null.
    View root = inflater.inflate(R.layout.news2345_two_ball_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static News2345TwoBallHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.two_ball;
      // The found view is assigned as a TwoBallView; a different widget under two_ball would fail
      // here with ClassCastException.
      TwoBallView twoBall = ViewBindings.findChildViewById(rootView, id);
      if (twoBall == null) {
        break missingId;
      }

      id = R.id.vg_tips;
      RelativeLayout vgTips = ViewBindings.findChildViewById(rootView, id);
      if (vgTips == null) {
        break missingId;
      }

      id = R.id.view_tips_bg;
      View viewTipsBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTipsBg == null) {
        break missingId;
      }

      return new News2345TwoBallHeaderBinding((RelativeLayout) rootView, tvTips, twoBall, vgTips,
          viewTipsBg);
    }
    // If only view_tips_bg were missing, three lookups would succeed and the message would name
    // R.id.view_tips_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
