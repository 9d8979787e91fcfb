/*
 * Wraps the follow item layout, whose root is a BLConstraintLayout, in a holder. inflate builds
 * the tree from R.layout.item_follow, adds it to a parent when requested, and calls bind. bind
 * resolves the avatar, two VIP image views, and two text views by ID, checking each in order. It
 * then builds the holder through the private constructor, so the public fields are set exactly
 * once. getRoot returns the same root that bind received.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;
import com.noober.background.view.BLConstraintLayout;

public final class ItemFollowBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVipFrame;

  @NonNull
  public final ImageView ivVipLabel;

  @NonNull
  public final TextView tvConcern;

  @NonNull
  public final TextView tvUsername;

  private ItemFollowBinding(@NonNull BLConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivVipFrame, @NonNull ImageView ivVipLabel, @NonNull TextView tvConcern,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVipFrame = ivVipFrame;
    this.ivVipLabel = ivVipLabel;
    this.tvConcern = tvConcern;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach. The caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled separately with addView, so a true value with a null parent fails
    // there with NullPointerException.
    View root = inflater.inflate(R.layout.item_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Checks follow declaration order. For example, if ivVipFrame is missing, ivAvatar passes, the
    // break fires at ivVipFrame, and the later three are never looked up.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivVipFrame;
      ImageView ivVipFrame = rootView.findViewById(id);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.ivVipLabel;
      ImageView ivVipLabel = rootView.findViewById(id);
      if (ivVipLabel == null) {
        break missingId;
      }

      id = R.id.tvConcern;
      TextView tvConcern = rootView.findViewById(id);
      if (tvConcern == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a BLConstraintLayout. Any other root type
      // throws ClassCastException here rather than in the lookups above.
      return new ItemFollowBinding((BLConstraintLayout) rootView, ivAvatar, ivVipFrame, ivVipLabel,
          tvConcern, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
