/*
 * Binds the fragment_personal_post layout, a FrameLayout root containing a
 * DpDragRefreshRecyclerView, to the rvPost field. inflate creates the tree, and bind either wraps
 * it or throws when rvPost is missing.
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

public final class FragmentPersonalPostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvPost;

  private FragmentPersonalPostBinding(@NonNull FrameLayout rootView,
      @NonNull DpDragRefreshRecyclerView rvPost) {
    this.rootView = rootView;
    this.rvPost = rvPost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the FrameLayout root that bind expects.
    // Attaching, if asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_personal_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalPostBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break can only leave id as R.id.rvPost, so the exception always
    // names that view.
    missingId: {
      id = R.id.rvPost;
      DpDragRefreshRecyclerView rvPost = (DpDragRefreshRecyclerView) rootView.findViewById(id);
      if (rvPost == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new FragmentPersonalPostBinding((FrameLayout) rootView, rvPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
