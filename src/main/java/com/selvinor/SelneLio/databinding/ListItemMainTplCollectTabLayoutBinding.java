/*
 * Binds the list_item_main_tpl_collect_tab_layout layout, a LinearLayout root holding one
 * RoundImageView. inflate creates the tree and calls bind, which finds the image by ID and throws
 * a NullPointerException naming it when absent. Unlike the other bindings shown, the root is
 * reachable only through getRoot, with no second field pointing to it.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.pager.RoundImageView;
import com.selvinor.SelneLio.R;

public final class ListItemMainTplCollectTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivMainCourseCover;

  private ListItemMainTplCollectTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivMainCourseCover) {
    this.rootView = rootView;
    this.ivMainCourseCover = ivMainCourseCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMainTplCollectTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMainTplCollectTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_main_tpl_collect_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMainTplCollectTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ID uses the underscore name while the field uses camel case, so a missing
      // view is reported as iv_main_course_cover.
      id = R.id.iv_main_course_cover;
      RoundImageView ivMainCourseCover = (RoundImageView) rootView.findViewById(id);
      if (ivMainCourseCover == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so an absent image is reported before a
      // non-LinearLayout root would fail.
      return new ListItemMainTplCollectTabLayoutBinding((LinearLayout) rootView,
          ivMainCourseCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
