/*
 * Binds the media_selectable_head_item layout, whose root is a SuperRelativeLayout holding a
 * thumbnail image and a remove icon. inflate builds the view and hands it to bind, which looks up
 * both images by id. bind builds the binding only when both exist; otherwise it throws an
 * exception naming the missing id.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;

public final class MediaSelectableHeadItemBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final ImageView mediaItemIvThumb;

  @NonNull
  public final ImageView mediaIvHeadRemove;

  private MediaSelectableHeadItemBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull ImageView mediaItemIvThumb, @NonNull ImageView mediaIvHeadRemove) {
    this.rootView = rootView;
    this.mediaItemIvThumb = mediaItemIvThumb;
    this.mediaIvHeadRemove = mediaIvHeadRemove;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSelectableHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSelectableHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.media_selectable_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSelectableHeadItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The thumbnail is checked first, so when both ids are absent the error names
    // media_item_iv_thumb.
    missingId: {
      id = R.id.media_item_iv_thumb;
      ImageView mediaItemIvThumb = rootView.findViewById(id);
      if (mediaItemIvThumb == null) {
        break missingId;
      }

      id = R.id.media_iv_head_remove;
      ImageView mediaIvHeadRemove = rootView.findViewById(id);
      if (mediaIvHeadRemove == null) {
        break missingId;
      }

      // The cast requires the root to be a SuperRelativeLayout, or ClassCastException is thrown.
      return new MediaSelectableHeadItemBinding((SuperRelativeLayout) rootView, mediaItemIvThumb,
          mediaIvHeadRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
