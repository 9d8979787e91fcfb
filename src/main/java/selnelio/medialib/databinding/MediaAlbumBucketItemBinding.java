/*
 * Binds a RelativeLayout-rooted layout holding a thumbnail ImageView and two TextViews, giving
 * callers typed fields in place of repeated lookups. inflate loads
 * R.layout.media_album_bucket_item and delegates to bind. bind checks the three ids in order,
 * fails on the first absent one, and casts the root only after all three are found.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class MediaAlbumBucketItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mediaIvBucketThumbnail;

  @NonNull
  public final TextView mediaTvBucketName;

  @NonNull
  public final TextView mediaTvBucketSize;

  /**
   * Private, so the only way in is bind, which passes references it has already checked for null.
   */
  private MediaAlbumBucketItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mediaIvBucketThumbnail, @NonNull TextView mediaTvBucketName,
      @NonNull TextView mediaTvBucketSize) {
    this.rootView = rootView;
    this.mediaIvBucketThumbnail = mediaIvBucketThumbnail;
    this.mediaTvBucketName = mediaTvBucketName;
    this.mediaTvBucketSize = mediaTvBucketSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAlbumBucketItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller must place the returned root into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAlbumBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.media_album_bucket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAlbumBucketItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both thumbnail and name are absent, the
      // error names media_iv_bucket_thumbnail.
      id = R.id.media_iv_bucket_thumbnail;
      ImageView mediaIvBucketThumbnail = rootView.findViewById(id);
      if (mediaIvBucketThumbnail == null) {
        break missingId;
      }

      id = R.id.media_tv_bucket_name;
      TextView mediaTvBucketName = rootView.findViewById(id);
      if (mediaTvBucketName == null) {
        break missingId;
      }

      id = R.id.media_tv_bucket_size;
      TextView mediaTvBucketSize = rootView.findViewById(id);
      if (mediaTvBucketSize == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all three
      // lookups have passed.
      return new MediaAlbumBucketItemBinding((RelativeLayout) rootView, mediaIvBucketThumbnail,
          mediaTvBucketName, mediaTvBucketSize);
    }
    // The int id becomes its package:type/entry name for the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
