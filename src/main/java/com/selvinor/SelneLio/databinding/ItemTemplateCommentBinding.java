/*
 * Binds the item_template_comment layout, a ConstraintLayout row with a like button and its
 * LocalLottieAnimationView, a likes count, a reply area with a more-replies button, portrait
 * images with a foreground layer, author and VIP labels, and name and content text. Callers
 * inflate it or bind an existing view, then use the public fields directly. bind resolves the
 * twelve child views one at a time in declaration order and constructs the binding only when all
 * of them are present; otherwise it throws with the name of the first missing ID.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.selvinor.SelneLio.R;

public final class ItemTemplateCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final FrameLayout btnMoreReply;

  @NonNull
  public final ImageView ivLabelAuthor;

  @NonNull
  public final ImageView ivLabelVip;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivPortraitForeground;

  @NonNull
  public final LocalLottieAnimationView lavLike;

  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final TextView tvMoreReply;

  @NonNull
  public final TextView tvName;

  /**
   * The constructor is private, so every instance comes from bind with all thirteen references
   * already checked; the root is the only one not found by ID.
   */
  private ItemTemplateCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnLike, @NonNull FrameLayout btnMoreReply,
      @NonNull ImageView ivLabelAuthor, @NonNull ImageView ivLabelVip,
      @NonNull ImageView ivPortrait, @NonNull ImageView ivPortraitForeground,
      @NonNull LocalLottieAnimationView lavLike, @NonNull LinearLayout layoutReply,
      @NonNull TextView tvContent, @NonNull TextView tvLikesCount, @NonNull TextView tvMoreReply,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.btnMoreReply = btnMoreReply;
    this.ivLabelAuthor = ivLabelAuthor;
    this.ivLabelVip = ivLabelVip;
    this.ivPortrait = ivPortrait;
    this.ivPortraitForeground = ivPortraitForeground;
    this.lavLike = lavLike;
    this.layoutReply = layoutReply;
    this.tvContent = tvContent;
    this.tvLikesCount = tvLikesCount;
    this.tvMoreReply = tvMoreReply;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout parameters for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is not passed through, so the returned View is always the inflated item root
    // that bind expects; adding it to parent is done below instead and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_template_comment, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block gives one shared error path: any null result breaks out with id naming
    // that view, and later lookups are skipped, so if tvContent is absent, tvLikesCount,
    // tvMoreReply and tvName are never searched.
    missingId: {
      id = R.id.btnLike;
      LinearLayout btnLike = (LinearLayout) rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnMoreReply;
      FrameLayout btnMoreReply = (FrameLayout) rootView.findViewById(id);
      if (btnMoreReply == null) {
        break missingId;
      }

      id = R.id.ivLabelAuthor;
      ImageView ivLabelAuthor = (ImageView) rootView.findViewById(id);
      if (ivLabelAuthor == null) {
        break missingId;
      }

      id = R.id.ivLabelVip;
      ImageView ivLabelVip = (ImageView) rootView.findViewById(id);
      if (ivLabelVip == null) {
        break missingId;
      }

      id = R.id.ivPortrait;
      ImageView ivPortrait = (ImageView) rootView.findViewById(id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.ivPortraitForeground;
      ImageView ivPortraitForeground = (ImageView) rootView.findViewById(id);
      if (ivPortraitForeground == null) {
        break missingId;
      }

      id = R.id.lavLike;
      // findViewById returns View, so this cast throws ClassCastException if the view with this ID
      // is not a LocalLottieAnimationView.
      LocalLottieAnimationView lavLike = (LocalLottieAnimationView) rootView.findViewById(id);
      if (lavLike == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      LinearLayout layoutReply = (LinearLayout) rootView.findViewById(id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLikesCount;
      TextView tvLikesCount = (TextView) rootView.findViewById(id);
      if (tvLikesCount == null) {
        break missingId;
      }

      id = R.id.tvMoreReply;
      TextView tvMoreReply = (TextView) rootView.findViewById(id);
      if (tvMoreReply == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have succeeded; the root cast requires a
      // ConstraintLayout at the top of the layout.
      return new ItemTemplateCommentBinding((ConstraintLayout) rootView, btnLike, btnMoreReply,
          ivLabelAuthor, ivLabelVip, ivPortrait, ivPortraitForeground, lavLike, layoutReply,
          tvContent, tvLikesCount, tvMoreReply, tvName);
    }
    // Reached only through break, so id is always the ID whose lookup returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
