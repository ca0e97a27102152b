/*
 * Maps the fragment_stat layout onto twenty-two typed child fields and a FrameLayout root. The two
 * inflate overloads inflate that layout and pass the result to bind; bind can also wrap a root
 * inflated by other code. bind looks each child up by id in a fixed sequence and casts each one to
 * its field's type. If any lookup comes back empty, bind reports that single id through a
 * NullPointerException and returns nothing. After construction the fields are final and non-null,
 * so callers can use them without null checks.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;
import com.book.keep.widget.WaveLineView;

public final class FragmentStatBinding implements ViewBinding {
  /**
   * Unlike the other fields, the root has a FrameLayout type, so bind needs the layout's top
   * element to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivLeftLine;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRightLine;

  @NonNull
  public final LinearLayout llNoVip;

  @NonNull
  public final LinearLayout llRank;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final LinearLayout llVipHasData;

  @NonNull
  public final LinearLayout llVipNoData;

  @NonNull
  public final LinearLayout llWave;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlRankTitle;

  @NonNull
  public final TextView tvActiveVip;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYear;

  /**
   * Typed as the project widget WaveLineView; bind's lookup casts to it, so the layout must
   * declare that class under waveLineView.
   */
  @NonNull
  public final WaveLineView waveLineView;

  /**
   * Receives views that bind has already found, so the constructor only stores them and does no
   * checks of its own.
   */
  private FragmentStatBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivLeftLine, @NonNull ImageView ivPic,
      @NonNull ImageView ivRightLine, @NonNull LinearLayout llNoVip, @NonNull LinearLayout llRank,
      @NonNull LinearLayout llType, @NonNull LinearLayout llVipHasData,
      @NonNull LinearLayout llVipNoData, @NonNull LinearLayout llWave,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlRankTitle,
      @NonNull TextView tvActiveVip, @NonNull TextView tvDateRange, @NonNull TextView tvMonth,
      @NonNull TextView tvRank, @NonNull TextView tvTotal, @NonNull TextView tvType,
      @NonNull TextView tvWeek, @NonNull TextView tvYear, @NonNull WaveLineView waveLineView) {
    this.rootView = rootView;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.ivLeftLine = ivLeftLine;
    this.ivPic = ivPic;
    this.ivRightLine = ivRightLine;
    this.llNoVip = llNoVip;
    this.llRank = llRank;
    this.llType = llType;
    this.llVipHasData = llVipHasData;
    this.llVipNoData = llVipNoData;
    this.llWave = llWave;
    this.recyclerView = recyclerView;
    this.rlRankTitle = rlRankTitle;
    this.tvActiveVip = tvActiveVip;
    this.tvDateRange = tvDateRange;
    this.tvMonth = tvMonth;
    this.tvRank = tvRank;
    this.tvTotal = tvTotal;
    this.tvType = tvType;
    this.tvWeek = tvWeek;
    this.tvYear = tvYear;
    this.waveLineView = waveLineView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false; the root stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives the root the parent's
    // layout params either way. parent may be null only when attachToParent is false, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatBinding bind(@NonNull View rootView) {
    // Records which id is being resolved, so the code after the labelled block can report the
    // failing one.
    int id;
    // Any null result breaks here, so the constructor below is never reached with a missing view.
    missingId: {
      id = R.id.ivArrowLeft;
      // Looks under rootView for a view with this id and returns null if none exists; the result
      // is cast to ImageView on assignment.
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivLeftLine;
      ImageView ivLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLine == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivRightLine;
      ImageView ivRightLine = ViewBindings.findChildViewById(rootView, id);
      if (ivRightLine == null) {
        break missingId;
      }

      id = R.id.llNoVip;
      LinearLayout llNoVip = ViewBindings.findChildViewById(rootView, id);
      if (llNoVip == null) {
        break missingId;
      }

      id = R.id.llRank;
      LinearLayout llRank = ViewBindings.findChildViewById(rootView, id);
      if (llRank == null) {
        break missingId;
      }

      id = R.id.llType;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.llVipHasData;
      LinearLayout llVipHasData = ViewBindings.findChildViewById(rootView, id);
      if (llVipHasData == null) {
        break missingId;
      }

      id = R.id.llVipNoData;
      LinearLayout llVipNoData = ViewBindings.findChildViewById(rootView, id);
      if (llVipNoData == null) {
        break missingId;
      }

      id = R.id.llWave;
      LinearLayout llWave = ViewBindings.findChildViewById(rootView, id);
      if (llWave == null) {
        break missingId;
      }

      // The field name matches the id name here, so this lookup uses R.id.recyclerView and fails
      // with that name if absent.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlRankTitle;
      RelativeLayout rlRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlRankTitle == null) {
        break missingId;
      }

      id = R.id.tvActiveVip;
      TextView tvActiveVip = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveVip == null) {
        break missingId;
      }

      id = R.id.tvDateRange;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.waveLineView;
      // The last of the twenty-two lookups; if it succeeds, every required view has been found.
      WaveLineView waveLineView = ViewBindings.findChildViewById(rootView, id);
      if (waveLineView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if fragment_stat's root is another view
      // type, even though every child was found.
      return new FragmentStatBinding((FrameLayout) rootView, ivArrowLeft, ivArrowRight, ivLeftLine,
          ivPic, ivRightLine, llNoVip, llRank, llType, llVipHasData, llVipNoData, llWave,
          recyclerView, rlRankTitle, tvActiveVip, tvDateRange, tvMonth, tvRank, tvTotal, tvType,
          tvWeek, tvYear, waveLineView);
    }
    // For example, if tvMonth is missing, the lookups from ivArrowLeft through tvDateRange
    // succeed, id holds R.id.tvMonth, and the message names it in the form package:id/tvMonth;
    // tvRank onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
