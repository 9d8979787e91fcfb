/*
 * Binds the two children of the media_item_subtitle_anim_color layout, a border view and an image,
 * under a FrameLayout root. inflate produces the root and delegates to bind. bind finds both
 * children by ID and throws with the resource name of the first one that is absent.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.common.CustomBorderView;

import selnelio.medialib.R;

public final class MediaItemSubtitleAnimColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomBorderView borderView;

  @NonNull
  public final ImageView ivColor;

  private MediaItemSubtitleAnimColorBinding(@NonNull FrameLayout rootView,
      @NonNull CustomBorderView borderView, @NonNull ImageView ivColor) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.ivColor = ivColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemSubtitleAnimColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemSubtitleAnimColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root. Only then is it added to the
    // parent, which must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_item_subtitle_anim_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemSubtitleAnimColorBinding bind(@NonNull View rootView) {
    // borderView is checked first. If both views are missing, only R.id.borderView is named in the
    // error.
    int id;
    missingId: {
      id = R.id.borderView;
      CustomBorderView borderView = rootView.findViewById(id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.ivColor;
      ImageView ivColor = rootView.findViewById(id);
      if (ivColor == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Otherwise this cast throws after both lookups have passed.
      return new MediaItemSubtitleAnimColorBinding((FrameLayout) rootView, borderView, ivColor);
    }
    // A failed lookup breaks out of the block to this point, with id still naming the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
