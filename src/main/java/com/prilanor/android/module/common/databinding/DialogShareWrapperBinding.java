/*
 * Binds the share wrapper dialog layout: two RecyclerViewWrapper lists, cancel and title
 * TextViews, and a divider view, under a ConstraintLayout root. The inflate overloads build the
 * tree and call bind. bind resolves the five children in a fixed order and keeps the references
 * for callers. These IDs are camelCase resource names, unlike the snake_case IDs of the sibling
 * bindings, so a renamed ID in the XML must be matched here.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class DialogShareWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvShareOperating;

  @NonNull
  public final RecyclerViewWrapper rvSharePlatform;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private DialogShareWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewWrapper rvShareOperating, @NonNull RecyclerViewWrapper rvSharePlatform,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvShareOperating = rvShareOperating;
    this.rvSharePlatform = rvSharePlatform;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added below, and that
    // path fails unless parent is non-null.
    View root = inflater.inflate(R.layout.dialog_share_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareWrapperBinding bind(@NonNull View rootView) {
    // Carries the ID being searched, so a failed lookup falls through to the error path with the
    // right name.
    int id;
    missingId: {
      id = R.id.rvShareOperating;
      RecyclerViewWrapper rvShareOperating = rootView.findViewById(id);
      if (rvShareOperating == null) {
        break missingId;
      }

      id = R.id.rvSharePlatform;
      RecyclerViewWrapper rvSharePlatform = rootView.findViewById(id);
      if (rvSharePlatform == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // All five lookups succeeded. The root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new DialogShareWrapperBinding((ConstraintLayout) rootView, rvShareOperating,
          rvSharePlatform, tvCancel, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
