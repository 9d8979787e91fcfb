/*
 * Wraps the view_video_merge_square tree under a ConstraintLayout root. The bound views are three
 * image views, two linear layouts, a seek bar, a state view and three text views. Both inflate
 * overloads build the tree and hand the root to bind, which looks up the ten views in a fixed
 * order and stores them in final fields through the private constructor. Unlike the snake_case ids
 * in the other bindings, these ids are camelCase and match the field names exactly. A missing view
 * ends binding with a NullPointerException that names the first one not found.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.StateView;
import com.selvinor.SelneLio.R;

public final class ViewVideoMergeSquareBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivOperatorAd;

  @NonNull
  public final ImageView ivOperatorAdClose;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llErrorView;

  @NonNull
  public final SeekBar seekBarVideo;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGoIntro;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, so instances exist only after bind has found all ten views.
   */
  private ViewVideoMergeSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivError, @NonNull ImageView ivOperatorAd,
      @NonNull ImageView ivOperatorAdClose, @NonNull LinearLayout llEmptyView,
      @NonNull LinearLayout llErrorView, @NonNull SeekBar seekBarVideo,
      @NonNull StateView stateView, @NonNull TextView tvError, @NonNull TextView tvGoIntro,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.ivOperatorAd = ivOperatorAd;
    this.ivOperatorAdClose = ivOperatorAdClose;
    this.llEmptyView = llEmptyView;
    this.llErrorView = llErrorView;
    this.seekBarVideo = seekBarVideo;
    this.stateView = stateView;
    this.tvError = tvError;
    this.tvGoIntro = tvGoIntro;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoMergeSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoMergeSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent still sets layout params. attachToParent true with a
    // null parent then fails at addView.
    View root = inflater.inflate(R.layout.view_video_merge_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoMergeSquareBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are absent, only the first one in this
      // sequence is reported.
      id = R.id.ivError;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivOperatorAd;
      ImageView ivOperatorAd = rootView.findViewById(id);
      if (ivOperatorAd == null) {
        break missingId;
      }

      id = R.id.ivOperatorAdClose;
      ImageView ivOperatorAdClose = rootView.findViewById(id);
      if (ivOperatorAdClose == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = rootView.findViewById(id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.llErrorView;
      LinearLayout llErrorView = rootView.findViewById(id);
      if (llErrorView == null) {
        break missingId;
      }

      id = R.id.seekBarVideo;
      SeekBar seekBarVideo = rootView.findViewById(id);
      if (seekBarVideo == null) {
        break missingId;
      }

      // StateView is declared outside this package. The assignment throws ClassCastException if
      // the view under this id has another type.
      id = R.id.stateView;
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvGoIntro;
      TextView tvGoIntro = rootView.findViewById(id);
      if (tvGoIntro == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, a check reached only
      // after all ten lookups succeed.
      return new ViewVideoMergeSquareBinding((ConstraintLayout) rootView, ivError, ivOperatorAd,
          ivOperatorAdClose, llEmptyView, llErrorView, seekBarVideo, stateView, tvError, tvGoIntro,
          tvProgress);
    }
    // For example, if tvGoIntro and tvProgress are both missing, the break happens at tvGoIntro,
    // so id holds that id and the message names id/tvGoIntro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
