/*
 * Holds typed references to the thirteen ID'd children of activity_debug_web and its ScrollView
 * root. inflateView inflates the layout without attaching it, adds it to the parent on request,
 * then calls bindView. bindView looks up every ID in a fixed order and throws a
 * NullPointerException naming the first one missing. Only a complete set of views produces a
 * binding, after which callers read the public final fields and getRoot.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;

public final class ActivityDebugWebBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootLayout;

    @NonNull
    public final Button btnGo;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final EditText etStatusBarColor;

    @NonNull
    public final EditText etTitle;

    /**
     * RadioButtons and RadioGroups are separate fields with separate checks, so removing any
     * single one of them from the layout makes bindView throw.
     */
    @NonNull
    public final RadioButton rbFontDark;

    @NonNull
    public final RadioButton rbFontLight;

    @NonNull
    public final RadioButton rbHasTitleBar;

    @NonNull
    public final RadioButton rbImmersive;

    @NonNull
    public final RadioButton rbNoTitleBar;

    @NonNull
    public final RadioButton rbNotImmersive;

    @NonNull
    public final RadioGroup rgImmersiveMode;

    @NonNull
    public final RadioGroup rgStatusBarFont;

    @NonNull
    public final RadioGroup rgTitleBar;

    /**
     * Private, so only bindView constructs it. Three EditTexts, six RadioButtons and three
     * RadioGroups share types, so a swapped argument in bindView's call still compiles; keep that
     * call in this parameter order.
     */
    private ActivityDebugWebBinding(@NonNull ScrollView rootLayout, @NonNull Button btnGo, @NonNull EditText etInput, @NonNull EditText etStatusBarColor, @NonNull EditText etTitle, @NonNull RadioButton rbFontDark, @NonNull RadioButton rbFontLight, @NonNull RadioButton rbHasTitleBar, @NonNull RadioButton rbImmersive, @NonNull RadioButton rbNoTitleBar, @NonNull RadioButton rbNotImmersive, @NonNull RadioGroup rgImmersiveMode, @NonNull RadioGroup rgStatusBarFont, @NonNull RadioGroup rgTitleBar) {
        this.rootLayout = rootLayout;
        this.btnGo = btnGo;
        this.etInput = etInput;
        this.etStatusBarColor = etStatusBarColor;
        this.etTitle = etTitle;
        this.rbFontDark = rbFontDark;
        this.rbFontLight = rbFontLight;
        this.rbHasTitleBar = rbHasTitleBar;
        this.rbImmersive = rbImmersive;
        this.rbNoTitleBar = rbNoTitleBar;
        this.rbNotImmersive = rbNotImmersive;
        this.rgImmersiveMode = rgImmersiveMode;
        this.rgStatusBarFont = rgStatusBarFont;
        this.rgTitleBar = rgTitleBar;
    }

    /**
     * Narrows the return type to ScrollView so callers can scroll it without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootLayout;
    }

    /**
     * Checks run top to bottom and stop at the first failure. For example, with both et_title and
     * rg_title_bar missing, only et_title is reported.
     */
    @NonNull
    public static ActivityDebugWebBinding bindView(@NonNull View view) {

        // btn_go.
        Button btnGo = ViewBindings.findChildViewById(view, R.id.btn_go);
        // findChildViewById searches the view's children rather than the view itself. The generic
        // result is cast to Button at this assignment, so a non-Button with this ID throws
        // ClassCastException.
        if (btnGo == null) {
            // getResourceName gives the readable name, for example one ending in id/btn_go, so the
            // message points at the layout entry.
            String missingId = view.getResources().getResourceName(R.id.btn_go);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // et_input.
        EditText etInput = ViewBindings.findChildViewById(view, R.id.et_input);
        if (etInput == null) {
            String missingId = view.getResources().getResourceName(R.id.et_input);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // et_status_bar_color.
        EditText etStatusBarColor = ViewBindings.findChildViewById(view, R.id.et_status_bar_color);
        // The binding only requires that this EditText exists; it does not check what text it
        // holds.
        if (etStatusBarColor == null) {
            String missingId = view.getResources().getResourceName(R.id.et_status_bar_color);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // et_title.
        EditText etTitle = ViewBindings.findChildViewById(view, R.id.et_title);
        if (etTitle == null) {
            String missingId = view.getResources().getResourceName(R.id.et_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rb_font_dark.
        RadioButton rbFontDark = ViewBindings.findChildViewById(view, R.id.rb_font_dark);
        if (rbFontDark == null) {
            String missingId = view.getResources().getResourceName(R.id.rb_font_dark);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rb_font_light.
        RadioButton rbFontLight = ViewBindings.findChildViewById(view, R.id.rb_font_light);
        if (rbFontLight == null) {
            String missingId = view.getResources().getResourceName(R.id.rb_font_light);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rb_has_title_bar.
        RadioButton rbHasTitleBar = ViewBindings.findChildViewById(view, R.id.rb_has_title_bar);
        if (rbHasTitleBar == null) {
            String missingId = view.getResources().getResourceName(R.id.rb_has_title_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rb_immersive.
        RadioButton rbImmersive = ViewBindings.findChildViewById(view, R.id.rb_immersive);
        if (rbImmersive == null) {
            String missingId = view.getResources().getResourceName(R.id.rb_immersive);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rb_no_title_bar.
        RadioButton rbNoTitleBar = ViewBindings.findChildViewById(view, R.id.rb_no_title_bar);
        if (rbNoTitleBar == null) {
            String missingId = view.getResources().getResourceName(R.id.rb_no_title_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rb_not_immersive.
        RadioButton rbNotImmersive = ViewBindings.findChildViewById(view, R.id.rb_not_immersive);
        if (rbNotImmersive == null) {
            String missingId = view.getResources().getResourceName(R.id.rb_not_immersive);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rg_immersive_mode.
        RadioGroup rgImmersiveMode = ViewBindings.findChildViewById(view, R.id.rg_immersive_mode);
        if (rgImmersiveMode == null) {
            String missingId = view.getResources().getResourceName(R.id.rg_immersive_mode);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rg_status_bar_font.
        RadioGroup rgStatusBarFont = ViewBindings.findChildViewById(view, R.id.rg_status_bar_font);
        if (rgStatusBarFont == null) {
            String missingId = view.getResources().getResourceName(R.id.rg_status_bar_font);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rg_title_bar.
        RadioGroup rgTitleBar = ViewBindings.findChildViewById(view, R.id.rg_title_bar);
        // Last check: reaching the return means all thirteen lookups succeeded.
        if (rgTitleBar == null) {
            String missingId = view.getResources().getResourceName(R.id.rg_title_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        // The bound view must itself be a ScrollView, or this cast throws ClassCastException.
        return new ActivityDebugWebBinding((ScrollView) view, btnGo, etInput, etStatusBarColor, etTitle, rbFontDark, rbFontLight, rbHasTitleBar, rbImmersive, rbNoTitleBar, rbNotImmersive, rgImmersiveMode, rgStatusBarFont, rgTitleBar);
    }

    @NonNull
    public static ActivityDebugWebBinding inflateView(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching, so the root gets no parent layout params.
        return inflateView(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityDebugWebBinding inflateView(@NonNull LayoutInflater layoutInflater,
                                               @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // false stops the inflater from attaching; a given viewGroup still provides layout params
        // for the root.
        View view = layoutInflater.inflate(R.layout.activity_debug_web, viewGroup, false);
        if (attachToRoot) {
            // Only reached with attachToRoot true, which then requires a non-null viewGroup;
            // adding happens before bindView runs.
            viewGroup.addView(view);
        }
        return bindView(view);
    }
}
