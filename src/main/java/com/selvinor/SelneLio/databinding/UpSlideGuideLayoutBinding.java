/*
 * Wraps the up_slide_guide_layout view tree. inflate builds it from the layout and hands the root
 * to bind, which finds the guide view and the text view by id and stores them with the root in
 * final fields. If a view is missing, bind throws a NullPointerException naming its id, so no
 * instance is ever built with a null field.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.selvinor.SelneLio.R;

public final class UpSlideGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LocalLottieAnimationView upSlideGuide;

  @NonNull
  public final TextView upSlideText;

  /**
   * Private, so every instance comes from bind after both lookups have returned non-null views.
   */
  private UpSlideGuideLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LocalLottieAnimationView upSlideGuide, @NonNull TextView upSlideText) {
    this.rootView = rootView;
    this.upSlideGuide = upSlideGuide;
    this.upSlideText = upSlideText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpSlideGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpSlideGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach during inflation, so the root still gets layout params from parent. The
    // addView call below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.up_slide_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpSlideGuideLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // This lookup runs first, so if both views are absent the message names up_slide_guide.
      id = R.id.up_slide_guide;
      LocalLottieAnimationView upSlideGuide = rootView.findViewById(id);
      if (upSlideGuide == null) {
        break missingId;
      }

      id = R.id.up_slide_text;
      TextView upSlideText = rootView.findViewById(id);
      if (upSlideText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new UpSlideGuideLayoutBinding((FrameLayout) rootView, upSlideGuide, upSlideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
