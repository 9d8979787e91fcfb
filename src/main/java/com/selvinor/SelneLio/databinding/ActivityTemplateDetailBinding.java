/*
 * Binds the three required views of the activity_template_detail layout, whose root must be a
 * FrameLayout. inflate produces the root and passes it to bind. bind looks up titleBar, viewPager
 * and viewTopBg in that order and throws NullPointerException naming the first missing id, so a
 * returned binding always has all three set.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.refresh.DpDragRefreshViewPager;
import com.selvinor.SelneLio.R;

public final class ActivityTemplateDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final DpDragRefreshViewPager viewPager;

  /**
   * Typed as a plain View, so a view of any class carrying the viewTopBg id satisfies the lookup.
   */
  @NonNull
  public final View viewTopBg;

  private ActivityTemplateDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ActionTitleBar titleBar, @NonNull DpDragRefreshViewPager viewPager,
      @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching, when asked for, happens
    // by addView.
    View root = inflater.inflate(R.layout.activity_template_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A failed lookup breaks out with id set to that view, and control falls to the throw; success
    // returns from inside.
    missingId: {
      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DpDragRefreshViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewTopBg;
      View viewTopBg = rootView.findViewById(id);
      if (viewTopBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityTemplateDetailBinding((FrameLayout) rootView, titleBar, viewPager,
          viewTopBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
