/*
 * Binds the gallery item layout, whose only required child is a PhotoView with ID piv_view under a
 * ConstraintLayout root, via inflate then bind.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

import selnelio.medialib.R;

public final class MediaItemMvGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView pivView;

  private MediaItemMvGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView pivView) {
    this.rootView = rootView;
    this.pivView = pivView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemMvGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no params from its layout attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemMvGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.media_item_mv_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemMvGalleryBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean piv_view is absent, and the message names
    // ":id/piv_view".
    missingId: {
      id = R.id.piv_view;
      PhotoView pivView = rootView.findViewById(id);
      if (pivView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new MediaItemMvGalleryBinding((ConstraintLayout) rootView, pivView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
