/*
 * Binds the ten views of the dialog_personal_praised layout, rooted at a LinearLayout, to final
 * public fields. The static inflate overloads create the tree and pass it to bind. bind resolves
 * each child by ID in field order and builds the binding only when all ten are present; otherwise
 * it throws, naming the first gap. Callers set text, images and children through these fields
 * after construction.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.google.android.flexbox.FlexboxLayout;

public final class DialogPersonalPraisedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final FlexboxLayout fblContent;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SuperConstraintLayout sclContext;

  @NonNull
  public final TextView tvInTimePraisedCount;

  @NonNull
  public final TextView tvPostPraisedCount;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotalPraisedCount;

  @NonNull
  public final TextView tvUsername;

  /**
   * Stores the references unchanged. Only bind calls it, after confirming each argument is
   * non-null.
   */
  private DialogPersonalPraisedBinding(@NonNull LinearLayout rootView, @NonNull ImageView divider,
      @NonNull FlexboxLayout fblContent, @NonNull ImageView ivCancel, @NonNull ImageView ivCover,
      @NonNull SuperConstraintLayout sclContext, @NonNull TextView tvInTimePraisedCount,
      @NonNull TextView tvPostPraisedCount, @NonNull TextView tvTip,
      @NonNull TextView tvTotalPraisedCount, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.divider = divider;
    this.fblContent = fblContent;
    this.ivCancel = ivCancel;
    this.ivCover = ivCover;
    this.sclContext = sclContext;
    this.tvInTimePraisedCount = tvInTimePraisedCount;
    this.tvPostPraisedCount = tvPostPraisedCount;
    this.tvTip = tvTip;
    this.tvTotalPraisedCount = tvTotalPraisedCount;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonalPraisedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonalPraisedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false even when attachToParent is true. The root therefore takes
    // layout params from the parent but is added by hand afterwards, which keeps the returned root
    // the layout's own LinearLayout that bind casts.
    View root = inflater.inflate(R.layout.dialog_personal_praised, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonalPraisedBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip straight past the constructor call to the error path,
    // with id still set to the ID that was missing.
    missingId: {
      id = R.id.divider;
      ImageView divider = (ImageView) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fblContent;
      FlexboxLayout fblContent = (FlexboxLayout) rootView.findViewById(id);
      if (fblContent == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.sclContext;
      // The SuperConstraintLayout and FlexboxLayout lookups are cast to those exact types.
      // Swapping either for another container class in the layout makes bind throw
      // ClassCastException rather than the missing-view NullPointerException.
      SuperConstraintLayout sclContext = (SuperConstraintLayout) rootView.findViewById(id);
      if (sclContext == null) {
        break missingId;
      }

      id = R.id.tvInTimePraisedCount;
      TextView tvInTimePraisedCount = (TextView) rootView.findViewById(id);
      if (tvInTimePraisedCount == null) {
        break missingId;
      }

      id = R.id.tvPostPraisedCount;
      TextView tvPostPraisedCount = (TextView) rootView.findViewById(id);
      if (tvPostPraisedCount == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTotalPraisedCount;
      TextView tvTotalPraisedCount = (TextView) rootView.findViewById(id);
      if (tvTotalPraisedCount == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a lookup, so a layout whose top element is
      // another type fails here.
      return new DialogPersonalPraisedBinding((LinearLayout) rootView, divider, fblContent,
          ivCancel, ivCover, sclContext, tvInTimePraisedCount, tvPostPraisedCount, tvTip,
          tvTotalPraisedCount, tvUsername);
    }
    // Example: if tvTip is absent, id holds R.id.tvTip when the block exits, and the message ends
    // with that resource's full name as getResourceName returns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
