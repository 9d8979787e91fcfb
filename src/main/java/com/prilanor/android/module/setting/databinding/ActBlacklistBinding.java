/*
 * Binds the act_blacklist layout, a LinearLayout root holding a title bar and a
 * DpDragRefreshRecyclerView for the list data. inflate always inflates detached, optionally adds
 * the root to the parent, then hands it to bind. bind finds both views by id and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;

public final class ActBlacklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvData;

  @NonNull
  public final ActionTitleBar titleBar;

  private ActBlacklistBinding(@NonNull LinearLayout rootView,
      @NonNull DpDragRefreshRecyclerView rvData, @NonNull ActionTitleBar titleBar) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout parameters come from parent while still
    // returning the root itself.
    View root = inflater.inflate(R.layout.act_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBlacklistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // rvData is checked before titleBar, so if both are missing only rvData's id is reported.
      id = R.id.rvData;
      DpDragRefreshRecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a LinearLayout.
      return new ActBlacklistBinding((LinearLayout) rootView, rvData, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
