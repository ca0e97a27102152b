/*
 * View binding for layout_manual_calculator. bind resolves nineteen required child views under a
 * LinearLayout root: the ConstraintLayout clInput, the EditText etRemark and seventeen TextViews.
 * It returns a binding holding all of them, or it throws and names the first view it could not
 * find. inflate produces the root and always routes it through bind, so both entry points share
 * the same checks. The object holds only final view references, set once by the private
 * constructor.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

/**
 * Binding for layout_manual_calculator: the amount and remark input row and the keypad keys.
 */
public final class LayoutManualCalculatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clInput;

  /**
   * The only editable view; the keys, tvResult and tvDate are plain TextViews, and this binding
   * attaches no listeners to any of them.
   */
  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvEight;

  @NonNull
  public final TextView tvEqual;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvNine;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSeven;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvZero;

  /**
   * Parameters after the root follow the ids in alphabetical order, the same order bind checks
   * them in. Swapping two TextView arguments would still compile but would bind the wrong keys.
   */
  private LayoutManualCalculatorBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clInput, @NonNull EditText etRemark, @NonNull TextView tvAdd, @NonNull TextView tvDate, @NonNull TextView tvDelete, @NonNull TextView tvDot, @NonNull TextView tvEight, @NonNull TextView tvEqual, @NonNull TextView tvFive, @NonNull TextView tvFour, @NonNull TextView tvNine, @NonNull TextView tvOne, @NonNull TextView tvResult, @NonNull TextView tvSeven, @NonNull TextView tvSix, @NonNull TextView tvSub, @NonNull TextView tvThree, @NonNull TextView tvTwo, @NonNull TextView tvZero) {
    this.rootView = rootView;
    this.clInput = clInput;
    this.etRemark = etRemark;
    this.tvAdd = tvAdd;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvDot = tvDot;
    this.tvEight = tvEight;
    this.tvEqual = tvEqual;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvNine = tvNine;
    this.tvOne = tvOne;
    this.tvResult = tvResult;
    this.tvSeven = tvSeven;
    this.tvSix = tvSix;
    this.tvSub = tvSub;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.tvZero = tvZero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManualCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManualCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so the returned binding wraps the inflated
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_manual_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManualCalculatorBinding bind(@NonNull View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the failed view. If etRemark and
    // tvZero are both absent, the message names etRemark, the second id checked.
    missingId: {
      id = R.id.clInput;
      // A descendant search, so a key nested inside clInput or another container is found as well
      // as a direct child of the root.
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tvEight;
      TextView tvEight = ViewBindings.findChildViewById(rootView, id);
      if (tvEight == null) {
        break missingId;
      }

      id = R.id.tvEqual;
      TextView tvEqual = ViewBindings.findChildViewById(rootView, id);
      if (tvEqual == null) {
        break missingId;
      }

      id = R.id.tvFive;
      TextView tvFive = ViewBindings.findChildViewById(rootView, id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tvFour;
      TextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tvNine;
      TextView tvNine = ViewBindings.findChildViewById(rootView, id);
      if (tvNine == null) {
        break missingId;
      }

      id = R.id.tvOne;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvSeven;
      TextView tvSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvSeven == null) {
        break missingId;
      }

      id = R.id.tvSix;
      TextView tvSix = ViewBindings.findChildViewById(rootView, id);
      if (tvSix == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvThree;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tvZero;
      TextView tvZero = ViewBindings.findChildViewById(rootView, id);
      if (tvZero == null) {
        break missingId;
      }

      // Only reached when all nineteen lookups succeed; the root cast throws ClassCastException if
      // it is not a LinearLayout.
      return new LayoutManualCalculatorBinding((LinearLayout) rootView, clInput, etRemark, tvAdd, tvDate, tvDelete, tvDot, tvEight, tvEqual, tvFive, tvFour, tvNine, tvOne, tvResult, tvSeven, tvSix, tvSub, tvThree, tvTwo, tvZero);
    }
    // id still holds the failed lookup, so the name ends in, for example, id/tvDot.
    String missingId = rootView.getResources().getResourceName(id);
    // A keypad with any key absent never yields a binding; callers get this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
