/*
 * Gives typed access to the layout_report_content layout, a LinearLayout root holding an EditText,
 * a RecyclerViewWrapper and three TextViews. The inflate overloads expand the layout and pass its
 * root to bind, which finds each child by id in the order of the fields. Any absent child ends the
 * lookups with a NullPointerException naming it, so the binding is only built once all five are
 * present.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class LayoutReportContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RecyclerViewWrapper rvAlbumSelect;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvSelectCount;

  private LayoutReportContentBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull RecyclerViewWrapper rvAlbumSelect, @NonNull TextView tvCommit,
      @NonNull TextView tvReason, @NonNull TextView tvSelectCount) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.rvAlbumSelect = rvAlbumSelect;
    this.tvCommit = tvCommit;
    this.tvReason = tvReason;
    this.tvSelectCount = tvSelectCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents the inflater from attaching, so attaching happens once, via addView, and the
    // root is never added twice.
    View root = inflater.inflate(R.layout.layout_report_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so whichever lookup fails leaves its own id behind for the
    // error message after the block.
    missingId: {
      id = R.id.etContent;
      EditText etContent = (EditText) rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rvAlbumSelect;
      // The cast to RecyclerViewWrapper throws ClassCastException if the view with this id is of
      // another type.
      RecyclerViewWrapper rvAlbumSelect = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvAlbumSelect == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = (TextView) rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = (TextView) rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = (TextView) rootView.findViewById(id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // The root cast requires rootView to be a LinearLayout. Because bind can be called on an
      // already inflated view, that view must come from this layout.
      return new LayoutReportContentBinding((LinearLayout) rootView, etContent, rvAlbumSelect,
          tvCommit, tvReason, tvSelectCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
