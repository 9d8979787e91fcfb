/*
 * Binds the media_item_video_lib_selected layout to typed fields: a cover image, a remove image
 * and a duration label under a ConstraintLayout root. inflate creates the layout and passes its
 * root to bind. bind reuses the root as clRoot, then checks three children by ID. It throws with
 * the first missing child's resource name.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class MediaItemVideoLibSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken from the root and not from any ID lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView tvDuration;

  private MediaItemVideoLibSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivCover, @NonNull ImageView ivRemove,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivCover = ivCover;
    this.ivRemove = ivRemove;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemVideoLibSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemVideoLibSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that its root is what gets returned and bound.
    // The parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.media_item_video_lib_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemVideoLibSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID before searching, so a break leaves the missing view's ID in id.
    int id;
    missingId: {
      // This cast comes before any ID is assigned. A root of the wrong class fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = rootView.findViewById(id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      return new MediaItemVideoLibSelectedBinding((ConstraintLayout) rootView, clRoot, ivCover,
          ivRemove, tvDuration);
    }
    // Reached only when a lookup returned null. For example, with ivCover present but ivRemove
    // absent, the message names ivRemove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
