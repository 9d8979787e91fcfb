/*
 * Binds the fragment_personal_template layout, a FrameLayout root that holds a
 * DpDragRefreshRecyclerView, to the rvTemplate field. The inflate overloads build the tree and
 * defer to bind, which returns the binding or throws if rvTemplate is missing.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;

public final class FragmentPersonalTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvTemplate;

  private FragmentPersonalTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull DpDragRefreshRecyclerView rvTemplate) {
    this.rootView = rootView;
    this.rvTemplate = rvTemplate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personal_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvTemplate;
      // findViewById searches rootView and its descendants. A null result means no view in the
      // tree has this ID, and a view of another class throws ClassCastException at the cast.
      DpDragRefreshRecyclerView rvTemplate = (DpDragRefreshRecyclerView) rootView.findViewById(id);
      if (rvTemplate == null) {
        break missingId;
      }

      return new FragmentPersonalTemplateBinding((FrameLayout) rootView, rvTemplate);
    }
    // Only R.id.rvTemplate can reach here, so that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
