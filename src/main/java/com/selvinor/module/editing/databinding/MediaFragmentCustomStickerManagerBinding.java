/*
 * Gives typed access to the views of the media_fragment_custom_sticker_manager layout, including
 * the root itself as layoutRoot. The inflate overloads inflate the layout and then call bind. bind
 * looks up eight children by ID, treats the root as a ninth field, and throws on the first ID it
 * cannot resolve, so a returned instance never holds a null field.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.module.editing.R;

public final class MediaFragmentCustomStickerManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnBottomLeft;

  @NonNull
  public final TextView btnBottomRight;

  @NonNull
  public final TextView btnOperator;

  @NonNull
  public final View header;

  /**
   * layoutRoot is not a separate child: bind assigns the cast root to it, so it is the same object
   * that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final DpDragRefreshRecyclerView list;

  private MediaFragmentCustomStickerManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottom, @NonNull View bottomDivider, @NonNull ImageView btnBack,
      @NonNull TextView btnBottomLeft, @NonNull TextView btnBottomRight,
      @NonNull TextView btnOperator, @NonNull View header, @NonNull ConstraintLayout layoutRoot,
      @NonNull DpDragRefreshRecyclerView list) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomDivider = bottomDivider;
    this.btnBack = btnBack;
    this.btnBottomLeft = btnBottomLeft;
    this.btnBottomRight = btnBottomRight;
    this.btnOperator = btnOperator;
    this.header = header;
    this.layoutRoot = layoutRoot;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentCustomStickerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentCustomStickerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attachToRoot is false, so attaching
    // happens only in the addView branch; that branch throws if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.media_fragment_custom_sticker_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentCustomStickerManagerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the ID of the first one missing.
    int id;
    missingId: {
      id = R.id.bottom;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      // The field bottomDivider is bound from the ID bottom_divider, so renaming that ID in the
      // layout means changing this line as well.
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBottomLeft;
      TextView btnBottomLeft = rootView.findViewById(id);
      if (btnBottomLeft == null) {
        break missingId;
      }

      id = R.id.btnBottomRight;
      TextView btnBottomRight = rootView.findViewById(id);
      if (btnBottomRight == null) {
        break missingId;
      }

      id = R.id.btnOperator;
      TextView btnOperator = rootView.findViewById(id);
      if (btnOperator == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot break out of the block; a root
      // that is not a ConstraintLayout fails here with ClassCastException before list is searched
      // for.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.list;
      DpDragRefreshRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      return new MediaFragmentCustomStickerManagerBinding((ConstraintLayout) rootView, bottom,
          bottomDivider, btnBack, btnBottomLeft, btnBottomRight, btnOperator, header, layoutRoot,
          list);
    }
    // The message uses the full package:id/entry name, so a missing list reports an ID ending in
    // id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
