/*
 * Wraps the frag_history layout, a LinearLayout root with a FrameLayout flDelete and a
 * DpTagListView lvKeyword. bind resolves both children by id in that order and fails on the first
 * one absent. Both inflate overloads end by calling bind on the new root.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.common.widget.tag.DpTagListView;

public final class FragHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final DpTagListView lvKeyword;

  private FragHistoryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDelete,
      @NonNull DpTagListView lvKeyword) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.lvKeyword = lvKeyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params. The manual addView below runs
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flDelete;
      FrameLayout flDelete = rootView.findViewById(id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.lv_keyword;
      DpTagListView lvKeyword = rootView.findViewById(id);
      if (lvKeyword == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The LinearLayout cast fails with
      // ClassCastException if the layout root is of another type.
      return new FragHistoryBinding((LinearLayout) rootView, flDelete, lvKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
