/*
 * Binds a layout whose root is a SuperRelativeLayout holding an ImageView and a TextView, by the
 * ids iv_thumbnail and tv_duration. Both inflate methods inflate
 * R.layout.media_list_item_import_video and pass its root to bind, which finds each view in turn
 * and only then builds the binding. A missing id ends in a NullPointerException naming that id, so
 * both fields are always non-null.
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

public final class MediaListItemImportVideoBinding implements ViewBinding {

  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvDuration;

  private MediaListItemImportVideoBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaListItemImportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaListItemImportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root; with attachToParent false the caller adds
    // getRoot() to a container later, and with true the parent must not be null.
    View root = inflater.inflate(R.layout.media_list_item_import_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaListItemImportVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Stored before the lookup so that, after a break, id names the view that was not found.
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = (ImageView) rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root must itself be a SuperRelativeLayout; a root of another class throws
      // ClassCastException here.
      return new MediaListItemImportVideoBinding((SuperRelativeLayout) rootView, ivThumbnail,
          tvDuration);
    }
    // Example: if iv_thumbnail is found but tv_duration is not, id holds R.id.tv_duration and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
