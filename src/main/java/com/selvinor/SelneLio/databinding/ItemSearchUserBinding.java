/*
 * Holds direct references to the views of the item_search_user layout: an avatar image, two VIP
 * images and three text views on a BLConstraintLayout root. Both inflate overloads end in bind,
 * and callers can also call bind on a view they already have. bind looks up each required child by
 * ID and throws a NullPointerException naming the first one missing, so a binding that is built
 * never holds a null field.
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

public final class ItemSearchUserBinding implements ViewBinding {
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
  public final TextView tvUserNo;

  @NonNull
  public final TextView tvUsername;

  private ItemSearchUserBinding(@NonNull BLConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivVipFrame, @NonNull ImageView ivVipLabel, @NonNull TextView tvConcern,
      @NonNull TextView tvUserNo, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVipFrame = ivVipFrame;
    this.ivVipLabel = ivVipLabel;
    this.tvConcern = tvConcern;
    this.tvUserNo = tvUserNo;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false makes the inflater return the item root itself while parent still supplies
    // layout parameters, and attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.item_search_user, parent, false);
    // A true attachToRoot needs a non-null parent.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's ID, and the
    // remaining lookups are skipped; reaching the return means every view was found.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivVipFrame;
      ImageView ivVipFrame = (ImageView) rootView.findViewById(id);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.ivVipLabel;
      ImageView ivVipLabel = (ImageView) rootView.findViewById(id);
      if (ivVipLabel == null) {
        break missingId;
      }

      id = R.id.tvConcern;
      TextView tvConcern = (TextView) rootView.findViewById(id);
      if (tvConcern == null) {
        break missingId;
      }

      id = R.id.tvUserNo;
      TextView tvUserNo = (TextView) rootView.findViewById(id);
      if (tvUserNo == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast requires the layout root to be a BLConstraintLayout, and any other root type
      // throws ClassCastException rather than the missing-view error.
      return new ItemSearchUserBinding((BLConstraintLayout) rootView, ivAvatar, ivVipFrame,
          ivVipLabel, tvConcern, tvUserNo, tvUsername);
    }
    // getResourceName gives the full package:type/entry name, so a missing frame image reports a
    // name ending in id/ivVipFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
