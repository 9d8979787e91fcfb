/*
 * Holds references to the views of layout_drawer_scroll_guide: a ConstraintLayout root containing
 * a LocalLottieAnimationView and a TextView. The inflate overloads inflate the layout detached and
 * attach it only on request. They then rely on bind, which checks both children and builds the
 * instance.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.selvinor.SelneLio.R;

public final class LayoutDrawerScrollGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocalLottieAnimationView lavGuide;

  @NonNull
  public final TextView tvDesc;

  private LayoutDrawerScrollGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocalLottieAnimationView lavGuide, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.lavGuide = lavGuide;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerScrollGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static LayoutDrawerScrollGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_drawer_scroll_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks lavGuide before tvDesc; if both are missing, the message names lavGuide, because the
   * first null ends the block.
   */
  @NonNull
  public static LayoutDrawerScrollGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.lavGuide;
      LocalLottieAnimationView lavGuide = rootView.findViewById(id);
      if (lavGuide == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      return new LayoutDrawerScrollGuideBinding((ConstraintLayout) rootView, lavGuide, tvDesc);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
