/*
 * Binds the item_search_video layout: a ConstraintLayout root that is also exposed as clRoot, an
 * inner clTop container, avatar and cover images, and two text views. Both inflate overloads
 * inflate the layout without attaching it, optionally add it to the parent, and hand it to bind.
 * bind resolves the children by ID in a fixed order and throws on the first one missing.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class ItemSearchVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvRecommendTag;

  private ItemSearchVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTop, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCover, @NonNull TextView tvPraise, @NonNull TextView tvRecommendTag) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clTop = clTop;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.tvPraise = tvPraise;
    this.tvRecommendTag = tvRecommendTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false returns the item root rather than parent, and the explicit addView below keeps
    // that result when attaching.
    View root = inflater.inflate(R.layout.item_search_video, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // clRoot is the root view itself, cast rather than looked up, so it needs no null check, and
      // rootView and clRoot name the same object.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // From here on, a null lookup leaves id on the missing view and jumps past the return to the
      // error path.
      id = R.id.clTop;
      ConstraintLayout clTop = (ConstraintLayout) rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = (TextView) rootView.findViewById(id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvRecommendTag;
      TextView tvRecommendTag = (TextView) rootView.findViewById(id);
      if (tvRecommendTag == null) {
        break missingId;
      }

      // The first and second arguments both come from rootView, so getRoot() and clRoot return one
      // view.
      return new ItemSearchVideoBinding((ConstraintLayout) rootView, clRoot, clTop, ivAvatar,
          ivCover, tvPraise, tvRecommendTag);
    }
    // Turns the stored ID into its resource name, so a missing cover reports a name ending in
    // id/ivCover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
