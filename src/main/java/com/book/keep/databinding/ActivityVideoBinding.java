/*
 * Gives typed references to the views of R.layout.activity_video. inflate creates the view tree
 * and passes its top view to bind. bind first takes the root itself as container and then looks up
 * eight children by id, stopping with a NullPointerException that names the first missing one.
 * container and the value from getRoot are the same object.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same instance as rootLayout; both come from the root view passed to bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoverBg;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvPlayedTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private and reachable only from bind. The three ImageView parameters are adjacent and
   * positional, so swapping them compiles but wires the wrong views.
   */
  private ActivityVideoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flVideoContainer,
      @NonNull ImageView ivClose, @NonNull ImageView ivCoverBg, @NonNull ImageView ivPlayPause,
      @NonNull LinearLayout llProgress, @NonNull SeekBar seekBar, @NonNull TextView tvPlayedTime,
      @NonNull TextView tvTotalTime) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.flVideoContainer = flVideoContainer;
    this.ivClose = ivClose;
    this.ivCoverBg = ivCoverBg;
    this.ivPlayPause = ivPlayPause;
    this.llProgress = llProgress;
    this.seekBar = seekBar;
    this.tvPlayedTime = tvPlayedTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own top view; with true it would return parent,
    // and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    // parent must be non-null here, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in field order, and the first missing one ends the search.
   */
  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // The root is taken by cast, not by lookup, because findChildViewById searches only the
      // views beneath rootView. This runs before any lookup, so a root that is not a
      // ConstraintLayout fails here with ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover_bg;
      ImageView ivCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBg == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_played_time;
      TextView tvPlayedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayedTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout, giving the same object as container.
      return new ActivityVideoBinding((ConstraintLayout) rootView, container, flVideoContainer,
          ivClose, ivCoverBg, ivPlayPause, llProgress, seekBar, tvPlayedTime, tvTotalTime);
    }
    // Reached only through a break, so id holds the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
