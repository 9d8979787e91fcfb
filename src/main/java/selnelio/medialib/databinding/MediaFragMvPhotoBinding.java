/*
 * Binds the media_frag_mv_photo layout, a ConstraintLayout root whose one required child is a
 * RecyclerViewWrapper, to a typed field; both inflate methods route through bind, which throws
 * rather than return a binding without that child.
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

public final class MediaFragMvPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvPhotos;

  private MediaFragMvPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewWrapper rvPhotos) {
    this.rootView = rootView;
    this.rvPhotos = rvPhotos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragMvPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragMvPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, so parent only supplies
    // layout params; a true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.media_frag_mv_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragMvPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rv_photos;
      RecyclerViewWrapper rvPhotos = rootView.findViewById(id);
      if (rvPhotos == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding a root of any other type
      // throws ClassCastException.
      return new MediaFragMvPhotoBinding((ConstraintLayout) rootView, rvPhotos);
    }
    // getResourceName resolves the numeric id to its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
