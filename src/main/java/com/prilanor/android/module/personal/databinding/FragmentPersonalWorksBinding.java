/*
 * Binds the fragment_personal_works layout, a FrameLayout root containing a
 * DpDragRefreshRecyclerView, to the rvWorks field. inflate builds the tree and passes it to bind,
 * which returns the binding or throws when rvWorks cannot be found.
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

public final class FragmentPersonalWorksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvWorks;

  private FragmentPersonalWorksBinding(@NonNull FrameLayout rootView,
      @NonNull DpDragRefreshRecyclerView rvWorks) {
    this.rootView = rootView;
    this.rvWorks = rvWorks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params at inflation. The root is added
    // to it afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalWorksBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the error path with id still R.id.rvWorks, which is turned into a
    // resource name for the NullPointerException message.
    missingId: {
      id = R.id.rvWorks;
      DpDragRefreshRecyclerView rvWorks = (DpDragRefreshRecyclerView) rootView.findViewById(id);
      if (rvWorks == null) {
        break missingId;
      }

      return new FragmentPersonalWorksBinding((FrameLayout) rootView, rvWorks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
