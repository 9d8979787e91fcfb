/*
 * Gives typed access to the layout_refresh_header layout, a FrameLayout root holding one
 * LottieAnimationView, lavHead. inflate expands the layout and passes the root to bind. bind finds
 * lavHead by id and either builds the binding or throws a NullPointerException carrying that id's
 * resource name.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.prilanor.android.module.common.R;

public final class LayoutRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavHead;

  private LayoutRefreshHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lavHead) {
    this.rootView = rootView;
    this.lavHead = lavHead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lavHead;
      // A child with this id that is not a LottieAnimationView fails the cast with
      // ClassCastException instead of reaching the missing-id message.
      LottieAnimationView lavHead = (LottieAnimationView) rootView.findViewById(id);
      if (lavHead == null) {
        break missingId;
      }

      return new LayoutRefreshHeaderBinding((FrameLayout) rootView, lavHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
