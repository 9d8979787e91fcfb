/*
 * Holds typed references to the views of the item_notice_community_common layout, so a community
 * notice row can be filled without repeated lookups. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up each of the nine required child views by ID, then either
 * builds the holder or throws an exception naming the first ID it could not find. Fields are
 * final, and getRoot returns the layout root for attaching to a list or parent.
 */
package com.prilanor.android.notice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.notice.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemNoticeCommunityCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperFrameLayout flCover;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvConcern;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewPoint;

  private ItemNoticeCommunityCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperFrameLayout flCover, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull TextView tvConcern, @NonNull TextView tvDescribe, @NonNull TextView tvTime,
      @NonNull TextView tvUsername, @NonNull View viewDivider, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.tvConcern = tvConcern;
    this.tvDescribe = tvDescribe;
    this.tvTime = tvTime;
    this.tvUsername = tvUsername;
    this.viewDivider = viewDivider;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeCommunityCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeCommunityCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout
    // root itself rather than the parent; a given parent only supplies layout params, and
    // attachToParent true requires it to be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.item_notice_community_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeCommunityCommonBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break it names the view that was
    // missing; for example, if tvTime is absent, the message carries its resource name and the
    // tvUsername, viewDivider and viewPoint lookups never run.
    int id;
    missingId: {
      id = R.id.flCover;
      SuperFrameLayout flCover = rootView.findViewById(id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvConcern;
      TextView tvConcern = rootView.findViewById(id);
      if (tvConcern == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewPoint;
      View viewPoint = rootView.findViewById(id);
      if (viewPoint == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new ItemNoticeCommunityCommonBinding((ConstraintLayout) rootView, flCover, ivAvatar,
          ivCover, tvConcern, tvDescribe, tvTime, tvUsername, viewDivider, viewPoint);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
