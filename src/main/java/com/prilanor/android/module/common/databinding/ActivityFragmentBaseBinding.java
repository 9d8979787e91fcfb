/*
 * Wraps the activity_fragment_base layout. The inflate methods build the view tree, and bind finds
 * the title bar and the content frame inside it. bind fails at once if either view is absent, so
 * callers can use the public fields without null checks. getRoot returns the LinearLayout that
 * bind cast from the view it was given.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public final class ActivityFragmentBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionTitleBar actionBar;

  @NonNull
  public final FrameLayout flContent;

  private ActivityFragmentBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ActionTitleBar actionBar, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it, and the root is
    // attached by hand below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentBaseBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionTitleBar actionBar = (ActionTitleBar) rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityFragmentBaseBinding((LinearLayout) rootView, actionBar, flContent);
    }
    // Turns the failing id into its full resource name, so the message names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
