/*
 * Holds typed references to the seventeen child views of activity_create_or_update_remind plus its
 * ConstraintLayout root. inflateView inflates the layout without attaching it, adds it to the
 * parent when asked, then hands the view to bindView. bindView looks up each required ID in a
 * fixed order and builds the binding only when every lookup succeeds. The first missing view
 * aborts with a NullPointerException naming that resource. Callers read the public final fields
 * directly and use getRoot for the top-level view.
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
import com.smart.scan.library.ui.widget.TitleBar;

public final class ActivityCreateOrUpdateRemindBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout ctlRemind;

    @NonNull
    public final ConstraintLayout ctlRemindItem;

    @NonNull
    public final ConstraintLayout ctlSwitch;

    @NonNull
    public final ConstraintLayout ctlTip;

    @NonNull
    public final FrameLayout flTime;

    @NonNull
    public final FrameLayout flTitle;

    @NonNull
    public final ImageView ivSwitch;

    /**
     * TitleBar comes from the com.smart.scan library rather than the platform, so bindView relies
     * on the generic lookup to type the result as that class.
     */
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvDelete;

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

    /**
     * Private, so bindView is the only way to build an instance. Several parameters share a type:
     * five ConstraintLayouts counting the root, and nine TextViews. Swapping two such arguments in
     * bindView's call would still compile, so keep that call in this parameter order.
     */
    private ActivityCreateOrUpdateRemindBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout ctlRemind, @NonNull ConstraintLayout ctlRemindItem, @NonNull ConstraintLayout ctlSwitch, @NonNull ConstraintLayout ctlTip, @NonNull FrameLayout flTime, @NonNull FrameLayout flTitle, @NonNull ImageView ivSwitch, @NonNull TitleBar titleBar, @NonNull TextView tvBtn, @NonNull TextView tvDelete, @NonNull TextView tvDesc, @NonNull TextView tvPackageName, @NonNull TextView tvTipContent, @NonNull TextView tvTipDesc, @NonNull TextView tvTipTime, @NonNull TextView tvTipTitle, @NonNull TextView tvTipTxt) {
        this.rootLayout = rootLayout;
        this.ctlRemind = ctlRemind;
        this.ctlRemindItem = ctlRemindItem;
        this.ctlSwitch = ctlSwitch;
        this.ctlTip = ctlTip;
        this.flTime = flTime;
        this.flTitle = flTitle;
        this.ivSwitch = ivSwitch;
        this.titleBar = titleBar;
        this.tvBtn = tvBtn;
        this.tvDelete = tvDelete;
        this.tvDesc = tvDesc;
        this.tvPackageName = tvPackageName;
        this.tvTipContent = tvTipContent;
        this.tvTipDesc = tvTipDesc;
        this.tvTipTime = tvTipTime;
        this.tvTipTitle = tvTipTitle;
        this.tvTipTxt = tvTipTxt;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get layout
     * methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Runs the checks top to bottom and stops at the first failure. For example, if both tv_btn
     * and tv_delete were missing, only tv_btn is named in the exception.
     */
    @NonNull
    public static ActivityCreateOrUpdateRemindBinding bindView(@NonNull View view) {

        // Shared by every check and assigned only just before a throw, so it never carries a value
        // from one lookup into the next.
        String missingId;

        // ctl_remind.
        ConstraintLayout ctlRemind = ViewBindings.findChildViewById(view, R.id.ctl_remind);
        // findChildViewById walks the children of view, so the root itself never matches, and null
        // means the layout has no such ID. getResourceName turns the int ID into a readable name
        // for the message, for example one ending in id/ctl_remind.
        if (ctlRemind == null) {
            missingId = view.getResources().getResourceName(R.id.ctl_remind);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // ctl_remind_item.
        ConstraintLayout ctlRemindItem = ViewBindings.findChildViewById(view, R.id.ctl_remind_item);
        if (ctlRemindItem == null) {
            missingId = view.getResources().getResourceName(R.id.ctl_remind_item);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // ctl_switch.
        ConstraintLayout ctlSwitch = ViewBindings.findChildViewById(view, R.id.ctl_switch);
        if (ctlSwitch == null) {
            missingId = view.getResources().getResourceName(R.id.ctl_switch);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // ctl_tip.
        ConstraintLayout ctlTip = ViewBindings.findChildViewById(view, R.id.ctl_tip);
        if (ctlTip == null) {
            missingId = view.getResources().getResourceName(R.id.ctl_tip);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // fl_time.
        FrameLayout flTime = ViewBindings.findChildViewById(view, R.id.fl_time);
        if (flTime == null) {
            missingId = view.getResources().getResourceName(R.id.fl_time);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // fl_title.
        FrameLayout flTitle = ViewBindings.findChildViewById(view, R.id.fl_title);
        if (flTitle == null) {
            missingId = view.getResources().getResourceName(R.id.fl_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        // iv_switch.
        ImageView ivSwitch = ViewBindings.findChildViewById(view, R.id.iv_switch);
        if (ivSwitch == null) {
            missingId = view.getResources().getResourceName(R.id.iv_switch);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        // title_bar.
        TitleBar titleBar = ViewBindings.findChildViewById(view, R.id.title_bar);
        // The lookup is generic, so the cast to TitleBar happens at this assignment. A view with
        // this ID but of another class throws ClassCastException here rather than yielding null.
        if (titleBar == null) {
            missingId = view.getResources().getResourceName(R.id.title_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // tv_btn.
        TextView tvBtn = ViewBindings.findChildViewById(view, R.id.tv_btn);
        if (tvBtn == null) {
            missingId = view.getResources().getResourceName(R.id.tv_btn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        // tv_delete.
        TextView tvDelete = ViewBindings.findChildViewById(view, R.id.tv_delete);
        if (tvDelete == null) {
            missingId = view.getResources().getResourceName(R.id.tv_delete);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // tv_desc.
        TextView tvDesc = ViewBindings.findChildViewById(view, R.id.tv_desc);
        if (tvDesc == null) {
            missingId = view.getResources().getResourceName(R.id.tv_desc);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // tv_package_name.
        TextView tvPackageName = ViewBindings.findChildViewById(view, R.id.tv_package_name);
        if (tvPackageName == null) {
            missingId = view.getResources().getResourceName(R.id.tv_package_name);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        // tv_tip_content.
        TextView tvTipContent = ViewBindings.findChildViewById(view, R.id.tv_tip_content);
        if (tvTipContent == null) {
            missingId = view.getResources().getResourceName(R.id.tv_tip_content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // tv_tip_desc.
        TextView tvTipDesc = ViewBindings.findChildViewById(view, R.id.tv_tip_desc);
        if (tvTipDesc == null) {
            missingId = view.getResources().getResourceName(R.id.tv_tip_desc);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        // tv_tip_time.
        TextView tvTipTime = ViewBindings.findChildViewById(view, R.id.tv_tip_time);
        if (tvTipTime == null) {
            missingId = view.getResources().getResourceName(R.id.tv_tip_time);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // tv_tip_title.
        TextView tvTipTitle = ViewBindings.findChildViewById(view, R.id.tv_tip_title);
        if (tvTipTitle == null) {
            missingId = view.getResources().getResourceName(R.id.tv_tip_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // tv_tip_txt.
        TextView tvTipTxt = ViewBindings.findChildViewById(view, R.id.tv_tip_txt);
        // Last check: reaching the return below means all seventeen lookups found a view.
        if (tvTipTxt == null) {
            missingId = view.getResources().getResourceName(R.id.tv_tip_txt);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The bound view itself must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return new ActivityCreateOrUpdateRemindBinding((ConstraintLayout) view, ctlRemind, ctlRemindItem, ctlSwitch, ctlTip, flTime, flTitle, ivSwitch, titleBar, tvBtn, tvDelete, tvDesc, tvPackageName, tvTipContent, tvTipDesc, tvTipTime, tvTipTitle, tvTipTxt);
    }

    @NonNull
    public static ActivityCreateOrUpdateRemindBinding inflateView(@NonNull LayoutInflater layoutInflater) {
        // Convenience form with no parent: the view gets no parent layout params and is left
        // detached.
        return inflateView(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCreateOrUpdateRemindBinding inflateView(@NonNull LayoutInflater layoutInflater,
                                               @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Passing false keeps the inflater from attaching; the parent, if given, still supplies
        // layout params for the root.
        View view = layoutInflater.inflate(R.layout.activity_create_or_update_remind, viewGroup, false);
        if (attachToRoot) {
            // attachToRoot true requires a non-null viewGroup. The view is added before binding,
            // so bindView runs on an attached view.
            viewGroup.addView(view);
        }
        return bindView(view);
    }
}
