/*
 * Binds the frag_report_complete layout, a LinearLayout holding an ActionTitleBar and a TextView.
 * inflate builds the view tree, and bind finds both children by their camel-case ids and wraps
 * them in a holder. A missing child raises an exception naming its id.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public final class FragReportCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvBack;

  /**
   * Reachable only through bind, which has already checked both arguments for null.
   */
  private FragReportCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull ActionTitleBar titleBar, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragReportCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragReportCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.frag_report_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragReportCompleteBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it below.
    int id;
    // titleBar is checked before tvBack. If titleBar is missing, id is R.id.titleBar and tvBack is
    // never searched.
    missingId: {
      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new FragReportCompleteBinding((LinearLayout) rootView, titleBar, tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
