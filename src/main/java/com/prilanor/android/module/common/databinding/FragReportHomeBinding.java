/*
 * Binds the frag_report_home layout, a LinearLayout with one required ActionTitleBar. inflate
 * builds the tree from the resource, and bind checks that titleBar exists before building the
 * holder. It has the same shape as the report-content binding, but it inflates a different layout
 * resource.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public final class FragReportHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionTitleBar titleBar;

  /**
   * Private, so a holder exists only after bind has found titleBar.
   */
  private FragReportHomeBinding(@NonNull LinearLayout rootView, @NonNull ActionTitleBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragReportHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragReportHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates frag_report_home and returns its own root, attaching it by hand only when asked;
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_report_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragReportHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it below.
    int id;
    // A missing titleBar leaves id as R.id.titleBar, which the message below reports.
    missingId: {
      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new FragReportHomeBinding((LinearLayout) rootView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
