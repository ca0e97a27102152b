/*
 * Binds the fragment_bridge_web layout, whose LinearLayout root holds a SmartRefreshLayout, a
 * TitleBarWithClose and a WebLayout. bind looks up those three children by id, then casts the root
 * and exposes it both through getRoot and as containerLayout, so the two refer to one object.
 * Callers get a binding from either inflate overload or by passing an already inflated view to
 * bind.
 */
package com.book.keep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.book.keep.R;
import com.book.keep.widget.WebLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smart.scan.library.ui.widget.TitleBarWithClose;

public final class FragmentBridgeWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBarWithClose titleBar;

  @NonNull
  public final WebLayout webLayout;

  private FragmentBridgeWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TitleBarWithClose titleBar, @NonNull WebLayout webLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBridgeWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBridgeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true, addView does it, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_bridge_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBridgeWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only three ids are checked, because containerLayout has no lookup of its own. A
      // missing-view exception can therefore name only smart_refresh_layout, title_bar or
      // web_layout.
      id = R.id.smart_refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarWithClose titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.web_layout;
      WebLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      // The root layout doubles as the container
      LinearLayout containerLayout = (LinearLayout) rootView;

      // rootView and containerLayout receive the same reference, so anything done through either
      // one, such as adding child views, applies to the root.
      return new FragmentBridgeWebBinding((LinearLayout) rootView, containerLayout, refreshLayout,
          titleBar, webLayout);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
