/*
 * Holds typed references to the views of the item_personal_own_template layout so a list item can
 * be filled without repeated lookups. Both inflate overloads lead into bind, which finds each
 * required child by id, in field order, and builds the instance through the private constructor. A
 * missing child stops the lookup at the first gap and raises an exception naming that id, so a
 * binding is never built with a null field.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ItemPersonalOwnTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvLaunchTime;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final BLTextView tvMakeNum1Day;

  @NonNull
  public final BLTextView tvMakeNum2Hours;

  @NonNull
  public final BLTextView tvMakeNum7Day;

  @NonNull
  public final TextView tvReviewStatus;

  @NonNull
  public final BLView viewBottomMask;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every view for
   * null.
   */
  private ItemPersonalOwnTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull TextView tvLaunchTime, @NonNull TextView tvLike,
      @NonNull BLTextView tvMakeNum1Day, @NonNull BLTextView tvMakeNum2Hours,
      @NonNull BLTextView tvMakeNum7Day, @NonNull TextView tvReviewStatus,
      @NonNull BLView viewBottomMask) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvLaunchTime = tvLaunchTime;
    this.tvLike = tvLike;
    this.tvMakeNum1Day = tvMakeNum1Day;
    this.tvMakeNum2Hours = tvMakeNum2Hours;
    this.tvMakeNum7Day = tvMakeNum7Day;
    this.tvReviewStatus = tvReviewStatus;
    this.viewBottomMask = viewBottomMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalOwnTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container type to build the root's layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalOwnTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so layout params come from the parent's type while attaching
    // stays under this method's control; with true the inflater would add the view itself and
    // return the parent instead of the item root.
    View root = inflater.inflate(R.layout.item_personal_own_template, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since a null parent here
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalOwnTemplateBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // A break out of missingId skips the return and lands on the throw below, with id still set to
    // the view that failed.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvLaunchTime;
      TextView tvLaunchTime = rootView.findViewById(id);
      if (tvLaunchTime == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      // findViewById is generic, so a view with this id that is not a BLTextView fails with
      // ClassCastException at this assignment rather than giving null.
      id = R.id.tvMakeNum1Day;
      BLTextView tvMakeNum1Day = rootView.findViewById(id);
      if (tvMakeNum1Day == null) {
        break missingId;
      }

      id = R.id.tvMakeNum2Hours;
      BLTextView tvMakeNum2Hours = rootView.findViewById(id);
      if (tvMakeNum2Hours == null) {
        break missingId;
      }

      id = R.id.tvMakeNum7Day;
      BLTextView tvMakeNum7Day = rootView.findViewById(id);
      if (tvMakeNum7Day == null) {
        break missingId;
      }

      id = R.id.tvReviewStatus;
      TextView tvReviewStatus = rootView.findViewById(id);
      if (tvReviewStatus == null) {
        break missingId;
      }

      id = R.id.viewBottomMask;
      BLView viewBottomMask = rootView.findViewById(id);
      if (viewBottomMask == null) {
        break missingId;
      }

      return new ItemPersonalOwnTemplateBinding((ConstraintLayout) rootView, ivCover, tvLaunchTime,
          tvLike, tvMakeNum1Day, tvMakeNum2Hours, tvMakeNum7Day, tvReviewStatus, viewBottomMask);
    }
    // Turns the numeric id into its full resource name, so a missing tvLike gives a message ending
    // in its package:id/tvLike form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
