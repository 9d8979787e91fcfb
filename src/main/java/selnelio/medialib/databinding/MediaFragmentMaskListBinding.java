/*
 * Turns the layout resource media_fragment_mask_list into a holder for its ConstraintLayout root
 * and one RecyclerViewWrapper found by id. Both inflate overloads end in bind, and bind either
 * returns a fully filled instance or throws naming the missing id.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaFragmentMaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper list;

  private MediaFragmentMaskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewWrapper list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentMaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither sized against a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentMaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_fragment_mask_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentMaskListBinding bind(@NonNull View rootView) {
    // With only one view to find, the check and throw sit inline and no labelled block is needed.
    int id = R.id.list;
    RecyclerViewWrapper list = rootView.findViewById(id);
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return new MediaFragmentMaskListBinding((ConstraintLayout) rootView, list);
  }
}
