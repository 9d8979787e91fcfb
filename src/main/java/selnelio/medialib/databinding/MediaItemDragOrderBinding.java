/*
 * Turns the layout resource media_item_drag_order into a typed holder with a FrameLayout root, one
 * ImageView and one SuperFrameLayout. inflate creates the tree and passes it to bind. bind finds
 * both views by id in order and builds the object only when both are present, otherwise it throws
 * naming the first missing id.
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

import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;

public final class MediaItemDragOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * A descendant found by id, not the root, even though the root is also a FrameLayout.
   */
  @NonNull
  public final SuperFrameLayout sflDrag;

  private MediaItemDragOrderBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull SuperFrameLayout sflDrag) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.sflDrag = sflDrag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemDragOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither sized against a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemDragOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so attachToParent true needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.media_item_drag_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemDragOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // iv_avatar is checked before sfl_drag, so if both are missing the message names iv_avatar.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.sfl_drag;
      SuperFrameLayout sflDrag = rootView.findViewById(id);
      if (sflDrag == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new MediaItemDragOrderBinding((FrameLayout) rootView, ivAvatar, sflDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
