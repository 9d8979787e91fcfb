/*
 * Binds the media_item_edit_subtitle layout. inflate creates the tree, then bind finds three child
 * views by id and stores them with the ConstraintLayout root. A missing id throws at the first
 * lookup that fails.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.common.RotateImageView;

import selnelio.medialib.R;

public final class MediaItemEditSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final RotateImageView rivLoading;

  private MediaItemEditSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivVipTag,
      @NonNull RotateImageView rivLoading) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivVipTag = ivVipTag;
    this.rivLoading = rivLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemEditSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemEditSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.media_item_edit_subtitle, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemEditSubtitleBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivVipTag;
      ImageView ivVipTag = rootView.findViewById(id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.rivLoading;
      // The view under this id must be a RotateImageView or a subclass of it, otherwise the typed
      // assignment throws ClassCastException.
      RotateImageView rivLoading = rootView.findViewById(id);
      if (rivLoading == null) {
        break missingId;
      }

      // The cast means the root passed to bind must be a ConstraintLayout, even though it is typed
      // only as View.
      return new MediaItemEditSubtitleBinding((ConstraintLayout) rootView, ivIcon, ivVipTag,
          rivLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with ivIcon present but ivVipTag missing, id still holds R.id.ivVipTag and
    // rivLoading is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
