/*
 * Wraps the frag_collect_post layout, whose root is a FrameLayout holding one
 * DpDragRefreshRecyclerView, and exposes that list as rvVideo. Callers either inflate the layout
 * through inflate, which always ends in bind, or pass an already inflated root to bind directly.
 * getRoot then returns that same root view.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;

public final class FragCollectPostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvVideo;

  private FragCollectPostBinding(@NonNull FrameLayout rootView,
      @NonNull DpDragRefreshRecyclerView rvVideo) {
    this.rootView = rootView;
    this.rvVideo = rvVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCollectPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragCollectPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent can supply layout params without the view being
    // added yet. Adding happens just below, and parent must be non-null whenever attachToParent is
    // true or addView throws.
    View root = inflater.inflate(R.layout.frag_collect_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCollectPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvVideo;
      DpDragRefreshRecyclerView rvVideo = rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      return new FragCollectPostBinding((FrameLayout) rootView, rvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
