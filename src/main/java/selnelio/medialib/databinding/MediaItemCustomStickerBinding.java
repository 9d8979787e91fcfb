/*
 * Turns the layout resource media_item_custom_sticker into a holder for its SuperConstraintLayout
 * root and one ImageView found by id. Both inflate overloads end in bind, which either returns a
 * complete instance or throws a NullPointerException naming the missing id.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;

import selnelio.medialib.R;

public final class MediaItemCustomStickerBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  private MediaItemCustomStickerBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemCustomStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither sized against a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemCustomStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only sets the root's layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.media_item_custom_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemCustomStickerBinding bind(@NonNull View rootView) {
    // With a single view, the null check and throw sit inline instead of using a labelled block.
    int id = R.id.ivIcon;
    ImageView ivIcon = rootView.findViewById(id);
    if (ivIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if rootView is not a SuperConstraintLayout.
    return new MediaItemCustomStickerBinding((SuperConstraintLayout) rootView, ivIcon);
  }
}
