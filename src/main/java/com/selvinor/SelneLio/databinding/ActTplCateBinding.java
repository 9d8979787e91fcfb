/*
 * Binds the act_tpl_cate layout, whose root must be a LinearLayout, to its DragRecyclerView and
 * ActionTitleBar children. Inflate builds the tree and calls bind, which finds both children by ID
 * or throws an exception naming the absent one.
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
import com.prilanor.android.view.recycler.DragRecyclerView;
import com.selvinor.SelneLio.R;

public final class ActTplCateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragRecyclerView rvData;

  @NonNull
  public final ActionTitleBar titleBar;

  private ActTplCateBinding(@NonNull LinearLayout rootView, @NonNull DragRecyclerView rvData,
      @NonNull ActionTitleBar titleBar) {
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
  public static ActTplCateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is detached and the caller
    // must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTplCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_tpl_cate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTplCateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before each lookup so the code after the block can report which one was
      // absent; rv_data is checked before title_bar.
      id = R.id.rv_data;
      DragRecyclerView rvData = (DragRecyclerView) rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ActionTitleBar titleBar = (ActionTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActTplCateBinding((LinearLayout) rootView, rvData, titleBar);
    }
    // Only reached through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
