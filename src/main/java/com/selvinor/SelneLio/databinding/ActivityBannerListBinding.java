/*
 * Wraps the activity_banner_list layout, whose root is a LinearLayout, and exposes its
 * DpDragRefreshRecyclerView and ActionTitleBar children. Inflate and bind work as a pair: inflate
 * builds the tree, and bind looks up both children and throws if either is absent.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;

public final class ActivityBannerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DpDragRefreshRecyclerView list;

  @NonNull
  public final ActionTitleBar titleBar;

  private ActivityBannerListBinding(@NonNull LinearLayout rootView,
      @NonNull DpDragRefreshRecyclerView list, @NonNull ActionTitleBar titleBar) {
    this.rootView = rootView;
    this.list = list;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it on the next lines when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_banner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBannerListBinding bind(@NonNull View rootView) {
    int id;
    // list is checked before titleBar, so when both are absent the message names list.
    missingId: {
      id = R.id.list;
      DpDragRefreshRecyclerView list = (DpDragRefreshRecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = (ActionTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast fails.
      return new ActivityBannerListBinding((LinearLayout) rootView, list, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
