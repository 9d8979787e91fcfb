/*
 * Binds layout media_matte_item_data, whose root is a SuperRelativeLayout, to six typed views: a
 * CheckImageView, two ImageViews, a LinearLayout and two TextViews. Callers inflate the layout
 * through inflate, or pass an already inflated root to bind; both routes end in bind. bind
 * resolves the ids in a fixed order and constructs the binding only when all six are present, so
 * every field is non-null. On the first missing id it throws a NullPointerException with that id's
 * resource name; the binding holds no state beyond the view references.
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

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;

public final class MediaMatteItemDataBinding implements ViewBinding {

  /**
   * Exposed through getRoot() with its SuperRelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final CheckImageView mediaCivSelect;

  @NonNull
  public final ImageView mediaIvAlbumThumbnail;

  @NonNull
  public final ImageView mediaIvAlbumVideoIcon;

  @NonNull
  public final LinearLayout mediaLlBottomMask;

  @NonNull
  public final TextView mediaTvAlbumFileSize;

  @NonNull
  public final TextView mediaTvThumbHint;

  /**
   * Reached only from bind after every view has been found.
   */
  private MediaMatteItemDataBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull CheckImageView mediaCivSelect, @NonNull ImageView mediaIvAlbumThumbnail,
      @NonNull ImageView mediaIvAlbumVideoIcon, @NonNull LinearLayout mediaLlBottomMask,
      @NonNull TextView mediaTvAlbumFileSize, @NonNull TextView mediaTvThumbHint) {
    this.rootView = rootView;
    this.mediaCivSelect = mediaCivSelect;
    this.mediaIvAlbumThumbnail = mediaIvAlbumThumbnail;
    this.mediaIvAlbumVideoIcon = mediaIvAlbumVideoIcon;
    this.mediaLlBottomMask = mediaLlBottomMask;
    this.mediaTvAlbumFileSize = mediaTvAlbumFileSize;
    this.mediaTvThumbHint = mediaTvThumbHint;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaMatteItemDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaMatteItemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below when attachToParent is
    // true, and the layout root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.media_matte_item_data, parent, false);
    // A null parent with attachToParent true makes parent.addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaMatteItemDataBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the return and leads to the throw, with id still
    // set to the failed lookup.
    missingId: {
      id = R.id.media_civ_select;
      // The cast comes before the null check, so a view with this id but not a CheckImageView
      // throws ClassCastException rather than the missing-view error.
      CheckImageView mediaCivSelect = (CheckImageView) rootView.findViewById(id);
      if (mediaCivSelect == null) {
        break missingId;
      }

      id = R.id.media_iv_album_thumbnail;
      ImageView mediaIvAlbumThumbnail = (ImageView) rootView.findViewById(id);
      if (mediaIvAlbumThumbnail == null) {
        break missingId;
      }

      id = R.id.media_iv_album_video_icon;
      ImageView mediaIvAlbumVideoIcon = (ImageView) rootView.findViewById(id);
      if (mediaIvAlbumVideoIcon == null) {
        break missingId;
      }

      id = R.id.media_ll_bottom_mask;
      LinearLayout mediaLlBottomMask = (LinearLayout) rootView.findViewById(id);
      if (mediaLlBottomMask == null) {
        break missingId;
      }

      id = R.id.media_tv_album_file_size;
      TextView mediaTvAlbumFileSize = (TextView) rootView.findViewById(id);
      if (mediaTvAlbumFileSize == null) {
        break missingId;
      }

      id = R.id.media_tv_thumb_hint;
      TextView mediaTvThumbHint = (TextView) rootView.findViewById(id);
      if (mediaTvThumbHint == null) {
        break missingId;
      }

      // This cast needs the root itself to be a SuperRelativeLayout; it is checked only after all
      // six child lookups pass.
      return new MediaMatteItemDataBinding((SuperRelativeLayout) rootView, mediaCivSelect,
          mediaIvAlbumThumbnail, mediaIvAlbumVideoIcon, mediaLlBottomMask, mediaTvAlbumFileSize,
          mediaTvThumbHint);
    }
    // Example: if media_iv_album_video_icon is absent, the lookups for media_ll_bottom_mask and
    // later ids never run, and the message names media_iv_album_video_icon in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
