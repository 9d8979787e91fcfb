/*
 * Binds the frag_main_notice layout, rooted at a ConstraintLayout, to typed fields for a divider,
 * a drag-refresh list and two text views. The one-argument inflate delegates with no parent. The
 * three-argument form inflates and then calls bind, which resolves each ID in a fixed order and
 * fails on the first one missing, so a built binding holds all four views.
 */
package com.prilanor.android.notice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.notice.R;

public final class FragMainNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, since the lookup needs no narrower widget type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final DpDragRefreshRecyclerView rv;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  private FragMainNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull DpDragRefreshRecyclerView rv, @NonNull TextView tvBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.rv = rv;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMainNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMainNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when requested. The root is added afterwards, so
    // inflation still uses the parent's layout params.
    View root = inflater.inflate(R.layout.frag_main_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMainNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any missing view jumps past the return to the error path, with id still
    // naming that view.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rv;
      DpDragRefreshRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragMainNoticeBinding((ConstraintLayout) rootView, divider, rv, tvBack, tvTitle);
    }
    // For example, if divider and rv are found but tvBack is not, id holds R.id.tvBack and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
