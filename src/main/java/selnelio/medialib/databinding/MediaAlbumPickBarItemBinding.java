/*
 * Binds the album pick-bar item layout, whose root is a SuperRelativeLayout, to typed references
 * for its thumbnail and remove image views. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or pass an already inflated root to bind
 * directly. bind looks up each required child and throws if one is absent, so a returned binding
 * holds non-null views.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;

public final class MediaAlbumPickBarItemBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView mediaIvAlbumThumbnail;

  @NonNull
  public final ImageView mediaIvMvRemove;

  private MediaAlbumPickBarItemBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull AppCompatImageView mediaIvAlbumThumbnail, @NonNull ImageView mediaIvMvRemove) {
    this.rootView = rootView;
    this.mediaIvAlbumThumbnail = mediaIvAlbumThumbnail;
    this.mediaIvMvRemove = mediaIvMvRemove;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAlbumPickBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAlbumPickBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // done by hand below. A true attachToParent with a null parent therefore throws.
    View root = inflater.inflate(R.layout.media_album_pick_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAlbumPickBarItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break the error below names the first view that was
    // not found.
    missingId: {
      id = R.id.media_iv_album_thumbnail;
      AppCompatImageView mediaIvAlbumThumbnail = rootView.findViewById(id);
      if (mediaIvAlbumThumbnail == null) {
        break missingId;
      }

      id = R.id.media_iv_mv_remove;
      ImageView mediaIvMvRemove = rootView.findViewById(id);
      if (mediaIvMvRemove == null) {
        break missingId;
      }

      return new MediaAlbumPickBarItemBinding((SuperRelativeLayout) rootView,
          mediaIvAlbumThumbnail, mediaIvMvRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
