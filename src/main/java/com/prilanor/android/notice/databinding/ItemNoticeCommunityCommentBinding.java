/*
 * Binds item_notice_community_comment, rooted at a ConstraintLayout, to typed fields for eleven
 * child views: a cover container and its image, an avatar, a comment text column, five text views
 * and two plain views. inflate creates the tree, optionally adds it to a parent, and passes it to
 * bind. bind finds each child by ID in a fixed order, and a single missing view stops binding with
 * a NullPointerException that names that view's ID. Because the only constructor is private and is
 * called only after every lookup succeeds, each field of a returned binding refers to a view that
 * was found.
 */
package com.prilanor.android.notice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.notice.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemNoticeCommunityCommentBinding implements ViewBinding {
  /**
   * The type is written with its full package name because this file does not import it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * SuperFrameLayout holding the cover; ivCover is looked up separately.
   */
  @NonNull
  public final SuperFrameLayout flCover;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llCommentText;

  @NonNull
  public final TextView tvCommentDelete;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  /**
   * viewDivider and viewPoint are typed as plain View, since the lookups need no narrower widget
   * type.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewPoint;

  /**
   * Called only from bind, after all eleven lookups have returned non-null views.
   */
  private ItemNoticeCommunityCommentBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull SuperFrameLayout flCover, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull LinearLayout llCommentText, @NonNull TextView tvCommentDelete,
      @NonNull TextView tvContent, @NonNull TextView tvDescribe, @NonNull TextView tvReply,
      @NonNull TextView tvTime, @NonNull View viewDivider, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.llCommentText = llCommentText;
    this.tvCommentDelete = tvCommentDelete;
    this.tvContent = tvContent;
    this.tvDescribe = tvDescribe;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
    this.viewDivider = viewDivider;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeCommunityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: a null parent and no attaching, so the root gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeCommunityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. The view is
    // added below when asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_notice_community_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeCommunityCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one writes id first. For example, if everything through
    // tvReply resolves but tvTime is missing, id is R.id.tvTime, and the viewDivider and viewPoint
    // lookups never run.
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

      id = R.id.llCommentText;
      LinearLayout llCommentText = rootView.findViewById(id);
      if (llCommentText == null) {
        break missingId;
      }

      id = R.id.tvCommentDelete;
      TextView tvCommentDelete = rootView.findViewById(id);
      if (tvCommentDelete == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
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

      // The cast requires the layout's root element to be a ConstraintLayout. Otherwise a
      // ClassCastException is raised instead of the missing-view error.
      return new ItemNoticeCommunityCommentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          flCover, ivAvatar, ivCover, llCommentText, tvCommentDelete, tvContent, tvDescribe, tvReply,
          tvTime, viewDivider, viewPoint);
    }
    // Reached only by a break out of the labeled block. It reports the resource name of the first
    // ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
