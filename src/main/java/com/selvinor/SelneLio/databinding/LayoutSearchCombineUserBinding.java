/*
 * Holds typed references to the views of the layout_search_combine_user layout: a divider, a
 * RecyclerViewWrapper, a TextView and the root LinearLayout. Both inflate methods build the view
 * tree and hand its root to bind. bind looks up each required child once and keeps it in a final
 * field, so callers read views through fields instead of searching the tree again. The constructor
 * is private, so every instance comes from bind.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class LayoutSearchCombineUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerViewWrapper rvUser;

  @NonNull
  public final TextView tvMoreUser;

  @NonNull
  public final LinearLayout userLayout;

  private LayoutSearchCombineUserBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull RecyclerViewWrapper rvUser, @NonNull TextView tvMoreUser,
      @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvUser = rvUser;
    this.tvMoreUser = tvMoreUser;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchCombineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params, then adds the
   * root itself when asked; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static LayoutSearchCombineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_combine_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchCombineUserBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so breaking out leaves id naming the first
    // view not found; e.g. with divider present and rvUser absent, id holds R.id.rvUser.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvUser;
      RecyclerViewWrapper rvUser = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvUser == null) {
        break missingId;
      }

      id = R.id.tvMoreUser;
      TextView tvMoreUser = (TextView) rootView.findViewById(id);
      if (tvMoreUser == null) {
        break missingId;
      }

      // The root itself serves as userLayout, so it needs no lookup and can never be the missing
      // view.
      LinearLayout userLayout = (LinearLayout) rootView;

      return new LayoutSearchCombineUserBinding((LinearLayout) rootView, divider, rvUser,
          tvMoreUser, userLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
