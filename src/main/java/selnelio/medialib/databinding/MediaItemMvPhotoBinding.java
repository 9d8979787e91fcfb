/*
 * Binds the photo item layout: a SuperFrameLayout root with three ImageViews, iv_add, iv_delete
 * and rciv_photo. inflate creates the tree and passes it to bind. bind fetches the three children
 * in that order and throws on the first one it cannot find.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;

public final class MediaItemMvPhotoBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Held as ImageView, so the rciv_photo view may be any ImageView subclass. Members beyond
   * ImageView need a cast by the caller.
   */
  @NonNull
  public final ImageView rcivPhoto;

  private MediaItemMvPhotoBinding(@NonNull SuperFrameLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivDelete, @NonNull ImageView rcivPhoto) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.rcivPhoto = rcivPhoto;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemMvPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent means the root's layout attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemMvPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params, while attaching stays a
    // separate step. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.media_item_mv_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemMvPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If iv_add is found but iv_delete is not, control leaves
    // with id equal to R.id.iv_delete, and rciv_photo is never looked up.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rciv_photo;
      // A non-ImageView carrying rciv_photo would fail the implicit cast here with
      // ClassCastException.
      ImageView rcivPhoto = rootView.findViewById(id);
      if (rcivPhoto == null) {
        break missingId;
      }

      // The root cast to SuperFrameLayout requires the passed view itself to be that type.
      return new MediaItemMvPhotoBinding((SuperFrameLayout) rootView, ivAdd, ivDelete, rcivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
