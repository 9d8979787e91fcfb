/*
 * Binds the activity_works layout: a ConstraintLayout root holding a drag-refresh list and two
 * labels. inflate creates the tree and hands it to bind. bind resolves the three ids in order and
 * either returns the holder or throws for the first id it cannot find.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;

public final class ActivityWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvWorks;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull DpDragRefreshRecyclerView rvWorks, @NonNull TextView tvBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvWorks = rvWorks;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the returned root is detached and inflated without
    // layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvWorks;
      // findViewById searches the root and all its descendants; a match with the right id but
      // another class fails at this cast with ClassCastException, not with the missing-id
      // exception.
      DpDragRefreshRecyclerView rvWorks = (DpDragRefreshRecyclerView) rootView.findViewById(id);
      if (rvWorks == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a tree whose root is not a ConstraintLayout
      // throws ClassCastException here even after all three lookups succeed.
      return new ActivityWorksBinding((ConstraintLayout) rootView, rvWorks, tvBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
