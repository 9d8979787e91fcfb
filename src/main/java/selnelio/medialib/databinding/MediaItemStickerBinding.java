/*
 * Binds the views of the media_item_sticker layout to typed fields under a ConstraintLayout root.
 * Both inflate overloads create the layout and pass its root to bind, which looks up six child
 * views by ID and throws if any is absent, so every field of a returned binding is non-null. bind
 * can also be called on a view inflated elsewhere, as long as that root is a ConstraintLayout.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;

import selnelio.medialib.R;

public final class MediaItemStickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownTag;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final ProgressView progressDown;

  @NonNull
  public final ImageView vBg;

  private MediaItemStickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDownTag, @NonNull ImageView ivIcon, @NonNull ImageView ivVipTag,
      @NonNull ProgressView progressDown, @NonNull ImageView vBg) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivDownTag = ivDownTag;
    this.ivIcon = ivIcon;
    this.ivVipTag = ivVipTag;
    this.progressDown = progressDown;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached,
    // so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root rather than the
    // parent, while the parent is still used to build layout params. When attachToParent is true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.media_item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemStickerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the first ID not found. For example,
    // if ivDelete exists but ivDownTag does not, id is still R.id.ivDownTag when control reaches
    // the throw.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDownTag;
      ImageView ivDownTag = rootView.findViewById(id);
      if (ivDownTag == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivVipTag;
      ImageView ivVipTag = rootView.findViewById(id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.progressDown;
      ProgressView progressDown = rootView.findViewById(id);
      if (progressDown == null) {
        break missingId;
      }

      id = R.id.vBg;
      ImageView vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      return new MediaItemStickerBinding((ConstraintLayout) rootView, ivDelete, ivDownTag, ivIcon,
          ivVipTag, progressDown, vBg);
    }
    // getResourceName turns the int ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
