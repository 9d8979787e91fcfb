/*
 * Binds the title bar layout, whose root is a merge tag, so its views are inflated straight into a
 * caller-supplied container. That is why the only inflate overload needs a parent. It inflates
 * into that parent, then binds against the parent itself. bind searches the parent's subtree for
 * seven views: two containers, four TextViews and a divider line. It throws on the first one
 * missing. Because the bound root is whatever container the caller gave, getRoot returns a plain
 * View rather than a specific layout type.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

import java.util.Objects;

public final class DpActionTitleBarBinding implements ViewBinding {
  /**
   * Holds the container passed to bind, which for this layout is the caller's parent, not a view
   * created by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flCenterContainer;

  @NonNull
  public final LinearLayout flRightContainer;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvOptions;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDebugUrl;

  @NonNull
  public final View viewTitleBarDriverLine;

  private DpActionTitleBarBinding(@NonNull View rootView,
      @NonNull FrameLayout flCenterContainer, @NonNull LinearLayout flRightContainer,
      @NonNull TextView tvBack, @NonNull TextView tvOptions, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDebugUrl, @NonNull View viewTitleBarDriverLine) {
    this.rootView = rootView;
    this.flCenterContainer = flCenterContainer;
    this.flRightContainer = flRightContainer;
    this.tvBack = tvBack;
    this.tvOptions = tvOptions;
    this.tvTitle = tvTitle;
    this.tvTitleDebugUrl = tvTitleDebugUrl;
    this.viewTitleBarDriverLine = viewTitleBarDriverLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout's root is a <merge> tag, so it is always inflated into the given parent.
  @NonNull
  public static DpActionTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent" when no container is given, before inflation is
    // attempted.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to the parent. That is required here, since a merge layout
    // cannot be inflated without a root to attach to.
    inflater.inflate(R.layout.dp_action_title_bar, parent);
    // Binding the parent means the lookups search the whole parent tree, including views it held
    // before this inflation.
    return bind(parent);
  }

  @NonNull
  public static DpActionTitleBarBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the error after the block names the first of the seven
    // views not found.
    int id;
    missingId: {
      id = R.id.fl_center_container;
      FrameLayout flCenterContainer = rootView.findViewById(id);
      if (flCenterContainer == null) {
        break missingId;
      }

      id = R.id.fl_right_container;
      LinearLayout flRightContainer = rootView.findViewById(id);
      if (flRightContainer == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_options;
      TextView tvOptions = rootView.findViewById(id);
      if (tvOptions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_debug_url;
      TextView tvTitleDebugUrl = rootView.findViewById(id);
      if (tvTitleDebugUrl == null) {
        break missingId;
      }

      id = R.id.view_title_bar_driver_line;
      View viewTitleBarDriverLine = rootView.findViewById(id);
      if (viewTitleBarDriverLine == null) {
        break missingId;
      }

      // The root is passed uncast, so any View type is accepted as the container.
      return new DpActionTitleBarBinding(rootView, flCenterContainer, flRightContainer, tvBack,
          tvOptions, tvTitle, tvTitleDebugUrl, viewTitleBarDriverLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
