/*
 * Binds a SuperRelativeLayout-rooted grid cell with four ImageViews and one TextView into final
 * fields. Unlike MediaAlbumItemDataBinding, this layout adds a second thumbnail view and has no
 * camera, mask or file-size views. inflate loads R.layout.media_album_item_data_delete and calls
 * bind, which checks the five ids in order before casting the root.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;

public final class MediaAlbumItemDataDeleteBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final ImageView mediaIvAlbumThumbnail;

  /**
   * The one view this layout has that MediaAlbumItemDataBinding lacks, bound from
   * media_iv_album_thumbnail_rect.
   */
  @NonNull
  public final ImageView mediaIvAlbumThumbnailRect;

  @NonNull
  public final ImageView mediaIvAlbumVideoIcon;

  @NonNull
  public final ImageView mediaIvGridSelect;

  @NonNull
  public final TextView mediaTvThumbHint;

  /**
   * Private, so every instance comes from bind with all five references already checked non-null.
   */
  private MediaAlbumItemDataDeleteBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull ImageView mediaIvAlbumThumbnail, @NonNull ImageView mediaIvAlbumThumbnailRect,
      @NonNull ImageView mediaIvAlbumVideoIcon, @NonNull ImageView mediaIvGridSelect,
      @NonNull TextView mediaTvThumbHint) {
    this.rootView = rootView;
    this.mediaIvAlbumThumbnail = mediaIvAlbumThumbnail;
    this.mediaIvAlbumThumbnailRect = mediaIvAlbumThumbnailRect;
    this.mediaIvAlbumVideoIcon = mediaIvAlbumVideoIcon;
    this.mediaIvGridSelect = mediaIvGridSelect;
    this.mediaTvThumbHint = mediaTvThumbHint;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAlbumItemDataDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAlbumItemDataDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the manual addView below requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.media_album_item_data_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAlbumItemDataDeleteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.media_iv_album_thumbnail;
      ImageView mediaIvAlbumThumbnail = rootView.findViewById(id);
      if (mediaIvAlbumThumbnail == null) {
        break missingId;
      }

      // This id is checked second. If it is absent while media_iv_album_thumbnail is present, the
      // error names media_iv_album_thumbnail_rect.
      id = R.id.media_iv_album_thumbnail_rect;
      ImageView mediaIvAlbumThumbnailRect = rootView.findViewById(id);
      if (mediaIvAlbumThumbnailRect == null) {
        break missingId;
      }

      id = R.id.media_iv_album_video_icon;
      ImageView mediaIvAlbumVideoIcon = rootView.findViewById(id);
      if (mediaIvAlbumVideoIcon == null) {
        break missingId;
      }

      id = R.id.media_iv_grid_select;
      ImageView mediaIvGridSelect = rootView.findViewById(id);
      if (mediaIvGridSelect == null) {
        break missingId;
      }

      id = R.id.media_tv_thumb_hint;
      TextView mediaTvThumbHint = rootView.findViewById(id);
      if (mediaTvThumbHint == null) {
        break missingId;
      }

      // The SuperRelativeLayout cast runs only after all five lookups pass, so a wrong root class
      // throws ClassCastException instead of the missing-view message.
      return new MediaAlbumItemDataDeleteBinding((SuperRelativeLayout) rootView,
          mediaIvAlbumThumbnail, mediaIvAlbumThumbnailRect, mediaIvAlbumVideoIcon, mediaIvGridSelect,
          mediaTvThumbHint);
    }
    // The int id is turned into its package:type/entry name for the NullPointerException that
    // follows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
