/*
 * Binds the media_thumb_list_item layout: a SuperRelativeLayout root holding an index label, a
 * check view and a thumbnail image. inflate creates the view tree and passes it to bind, which
 * resolves the three children by id. bind builds the binding only when all three are present;
 * otherwise it throws with the resource name of the first missing one.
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

import com.prilanor.android.view.core.checked.CheckView;
import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;

public final class MediaThumbListItemBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  /**
   * Declared as a plain TextView, so any TextView subclass placed at this id in the layout is
   * accepted.
   */
  @NonNull
  public final TextView mediaItemCtvThumbIndex;

  @NonNull
  public final CheckView mediaItemCvCheckStyle;

  @NonNull
  public final ImageView mediaItemIvThumb;

  private MediaThumbListItemBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull TextView mediaItemCtvThumbIndex, @NonNull CheckView mediaItemCvCheckStyle,
      @NonNull ImageView mediaItemIvThumb) {
    this.rootView = rootView;
    this.mediaItemCtvThumbIndex = mediaItemCtvThumbIndex;
    this.mediaItemCvCheckStyle = mediaItemCvCheckStyle;
    this.mediaItemIvThumb = mediaItemIvThumb;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaThumbListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaThumbListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; passing the parent with attach set to false
    // only lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.media_thumb_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaThumbListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The index label is looked up first and the thumbnail last, so if only the check view is
    // missing, id holds R.id.media_item_cv_check_style when the break leaves the block.
    missingId: {
      id = R.id.media_item_ctv_thumb_index;
      TextView mediaItemCtvThumbIndex = rootView.findViewById(id);
      if (mediaItemCtvThumbIndex == null) {
        break missingId;
      }

      id = R.id.media_item_cv_check_style;
      CheckView mediaItemCvCheckStyle = rootView.findViewById(id);
      if (mediaItemCvCheckStyle == null) {
        break missingId;
      }

      id = R.id.media_item_iv_thumb;
      ImageView mediaItemIvThumb = rootView.findViewById(id);
      if (mediaItemIvThumb == null) {
        break missingId;
      }

      return new MediaThumbListItemBinding((SuperRelativeLayout) rootView, mediaItemCtvThumbIndex,
          mediaItemCvCheckStyle, mediaItemIvThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
