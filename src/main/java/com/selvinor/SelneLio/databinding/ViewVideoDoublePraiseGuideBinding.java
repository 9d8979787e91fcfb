/*
 * Wraps the view_video_double_praise_guide tree, whose FrameLayout root is bound with a single
 * view. inflate builds the tree and passes it to bind. bind finds that view by id and returns it
 * with the root in final fields, or throws a NullPointerException naming lav_guide if it is
 * absent.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.selvinor.SelneLio.R;

public final class ViewVideoDoublePraiseGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LocalLottieAnimationView lavGuide;

  /**
   * Private, so bind is the only source of instances.
   */
  private ViewVideoDoublePraiseGuideBinding(@NonNull FrameLayout rootView,
      @NonNull LocalLottieAnimationView lavGuide) {
    this.rootView = rootView;
    this.lavGuide = lavGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoDoublePraiseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoDoublePraiseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. When attachToParent is true, the root is added
    // afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_video_double_praise_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoDoublePraiseGuideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    // With one view, the labeled block has a single exit, so a failure here always reports
    // lav_guide.
    missingId: {
      id = R.id.lav_guide;
      LocalLottieAnimationView lavGuide = rootView.findViewById(id);
      if (lavGuide == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ViewVideoDoublePraiseGuideBinding((FrameLayout) rootView, lavGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
