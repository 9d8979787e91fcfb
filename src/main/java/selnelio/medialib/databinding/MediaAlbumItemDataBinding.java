/*
 * Binds the album grid cell layout, a SuperRelativeLayout root with nine required child views,
 * into final fields. Both inflate overloads load R.layout.media_album_item_data and call bind,
 * which also accepts a view inflated elsewhere. bind looks up the ids in declaration order and
 * stops at the first one missing, reporting that id by name. When all nine are present it casts
 * the root and builds the binding.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;

public final class MediaAlbumItemDataBinding implements ViewBinding {
  /**
   * getRoot returns the root typed as SuperRelativeLayout, the type bind casts it to, so callers
   * can use that class's own methods without a cast.
   */
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final ImageView mediaIvAlbumThumbnail;

  @NonNull
  public final ImageView mediaIvAlbumVideoIcon;

  @NonNull
  public final ImageView mediaIvGridSelect;

  @NonNull
  public final LinearLayout mediaLlAlbumCamera;

  @NonNull
  public final LinearLayout mediaLlAlbumCutBody;

  @NonNull
  public final LinearLayout mediaLlBottomMask;

  @NonNull
  public final TextView mediaTvAlbumCamera;

  @NonNull
  public final TextView mediaTvAlbumFileSize;

  @NonNull
  public final TextView mediaTvThumbHint;

  /**
   * Private constructor: instances exist only after bind has found every one of the nine views.
   */
  private MediaAlbumItemDataBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull ImageView mediaIvAlbumThumbnail, @NonNull ImageView mediaIvAlbumVideoIcon,
      @NonNull ImageView mediaIvGridSelect, @NonNull LinearLayout mediaLlAlbumCamera,
      @NonNull LinearLayout mediaLlAlbumCutBody, @NonNull LinearLayout mediaLlBottomMask,
      @NonNull TextView mediaTvAlbumCamera, @NonNull TextView mediaTvAlbumFileSize,
      @NonNull TextView mediaTvThumbHint) {
    this.rootView = rootView;
    this.mediaIvAlbumThumbnail = mediaIvAlbumThumbnail;
    this.mediaIvAlbumVideoIcon = mediaIvAlbumVideoIcon;
    this.mediaIvGridSelect = mediaIvGridSelect;
    this.mediaLlAlbumCamera = mediaLlAlbumCamera;
    this.mediaLlAlbumCutBody = mediaLlAlbumCutBody;
    this.mediaLlBottomMask = mediaLlBottomMask;
    this.mediaTvAlbumCamera = mediaTvAlbumCamera;
    this.mediaTvAlbumFileSize = mediaTvAlbumFileSize;
    this.mediaTvThumbHint = mediaTvThumbHint;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAlbumItemDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With null parent and no attach, the root's layout_ attributes get no parent to form layout
    // params, and placing the view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAlbumItemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the view is added below, which needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_album_item_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAlbumItemDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // findViewById searches only this root and its descendants, so ids such as
      // media_iv_album_thumbnail, which appear in other layouts too, resolve to this cell's own
      // view.
      id = R.id.media_iv_album_thumbnail;
      ImageView mediaIvAlbumThumbnail = rootView.findViewById(id);
      if (mediaIvAlbumThumbnail == null) {
        break missingId;
      }

      id = R.id.media_iv_album_video_icon;
      ImageView mediaIvAlbumVideoIcon = rootView.findViewById(id);
      if (mediaIvAlbumVideoIcon == null) {
        break missingId;
      }

      // Assigning to ImageView casts the lookup result; a different view class under this id
      // throws ClassCastException rather than reaching the missing-view message.
      id = R.id.media_iv_grid_select;
      ImageView mediaIvGridSelect = rootView.findViewById(id);
      if (mediaIvGridSelect == null) {
        break missingId;
      }

      // Three LinearLayout lookups follow. Each must find a LinearLayout or a subclass under its
      // id, for the cast reason given above.
      id = R.id.media_ll_album_camera;
      LinearLayout mediaLlAlbumCamera = rootView.findViewById(id);
      if (mediaLlAlbumCamera == null) {
        break missingId;
      }

      id = R.id.media_ll_album_cut_body;
      LinearLayout mediaLlAlbumCutBody = rootView.findViewById(id);
      if (mediaLlAlbumCutBody == null) {
        break missingId;
      }

      id = R.id.media_ll_bottom_mask;
      LinearLayout mediaLlBottomMask = rootView.findViewById(id);
      if (mediaLlBottomMask == null) {
        break missingId;
      }

      id = R.id.media_tv_album_camera;
      TextView mediaTvAlbumCamera = rootView.findViewById(id);
      if (mediaTvAlbumCamera == null) {
        break missingId;
      }

      id = R.id.media_tv_album_file_size;
      TextView mediaTvAlbumFileSize = rootView.findViewById(id);
      if (mediaTvAlbumFileSize == null) {
        break missingId;
      }

      id = R.id.media_tv_thumb_hint;
      TextView mediaTvThumbHint = rootView.findViewById(id);
      if (mediaTvThumbHint == null) {
        break missingId;
      }

      // The SuperRelativeLayout cast runs last, so a wrong root class is reported only once every
      // child id has been found.
      return new MediaAlbumItemDataBinding((SuperRelativeLayout) rootView, mediaIvAlbumThumbnail,
          mediaIvAlbumVideoIcon, mediaIvGridSelect, mediaLlAlbumCamera, mediaLlAlbumCutBody,
          mediaLlBottomMask, mediaTvAlbumCamera, mediaTvAlbumFileSize, mediaTvThumbHint);
    }
    // Only the first absent id in lookup order is reported. For example, with media_iv_grid_select
    // and media_tv_thumb_hint both missing, the message names media_iv_grid_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
