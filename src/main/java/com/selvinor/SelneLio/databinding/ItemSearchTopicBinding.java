/*
 * Wraps the search topic item layout in a holder whose root is a BLConstraintLayout. inflate
 * builds R.layout.item_search_topic, optionally attaches it, and calls bind. bind looks up a cover
 * image view, a SuperFrameLayout container, and two text views in order. It then constructs the
 * holder, or throws NullPointerException naming the first ID that was not found.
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

import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.SelneLio.R;
import com.noober.background.view.BLConstraintLayout;

public final class ItemSearchTopicBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SuperFrameLayout sflCover;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemSearchTopicBinding(@NonNull BLConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull SuperFrameLayout sflCover, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.sflCover = sflCover;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from XML are not applied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView runs on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.item_search_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTopicBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // findViewById is generic and casts to the assigned type. A view with this ID that is not a
      // SuperFrameLayout throws ClassCastException here, not the missing-ID NullPointerException.
      id = R.id.sflCover;
      SuperFrameLayout sflCover = rootView.findViewById(id);
      if (sflCover == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A layout whose root is not a BLConstraintLayout fails this cast with ClassCastException
      // after all four lookups pass.
      return new ItemSearchTopicBinding((BLConstraintLayout) rootView, ivCover, sflCover, tvDesc,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
