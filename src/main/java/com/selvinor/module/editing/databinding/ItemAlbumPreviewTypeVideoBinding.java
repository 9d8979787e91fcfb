/*
 * Binds the video preview item layout. inflate builds the tree from
 * R.layout.item_album_preview_type_video and hands it to bind. bind looks up eight child views by
 * id and stores them with the root in final fields, so one binding always reflects one view tree.
 * Lookups run in a fixed order and stop at the first absent id, which is reported by its resource
 * name.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.module.editing.R;

public final class ItemAlbumPreviewTypeVideoBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  @NonNull
  public final CheckBox cbPlayCtrl;

  @NonNull
  public final ExoPlayerView exoPlayer;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llPlayerController;

  @NonNull
  public final SuperFrameLayout playerLoading;

  @NonNull
  public final TickSeekBar sbProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View viewBottomMask;

  private ItemAlbumPreviewTypeVideoBinding(@NonNull SuperFrameLayout rootView,
      @NonNull CheckBox cbPlayCtrl, @NonNull ExoPlayerView exoPlayer, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llPlayerController, @NonNull SuperFrameLayout playerLoading,
      @NonNull TickSeekBar sbProgress, @NonNull TextView tvProgress,
      @NonNull View viewBottomMask) {
    this.rootView = rootView;
    this.cbPlayCtrl = cbPlayCtrl;
    this.exoPlayer = exoPlayer;
    this.ivPlay = ivPlay;
    this.llPlayerController = llPlayerController;
    this.playerLoading = playerLoading;
    this.sbProgress = sbProgress;
    this.tvProgress = tvProgress;
    this.viewBottomMask = viewBottomMask;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumPreviewTypeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumPreviewTypeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the parent's layout params, while attaching is left
    // to addView below; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_album_preview_type_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumPreviewTypeVideoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id naming the view that
    // failed. For example, if exoPlayer is missing, cbPlayCtrl has already been found and the
    // exception names exoPlayer, not any later view.
    missingId: {
      id = R.id.cbPlayCtrl;
      CheckBox cbPlayCtrl = rootView.findViewById(id);
      if (cbPlayCtrl == null) {
        break missingId;
      }

      id = R.id.exoPlayer;
      ExoPlayerView exoPlayer = rootView.findViewById(id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llPlayerController;
      LinearLayout llPlayerController = rootView.findViewById(id);
      if (llPlayerController == null) {
        break missingId;
      }

      id = R.id.playerLoading;
      SuperFrameLayout playerLoading = rootView.findViewById(id);
      if (playerLoading == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      TickSeekBar sbProgress = rootView.findViewById(id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.viewBottomMask;
      View viewBottomMask = rootView.findViewById(id);
      if (viewBottomMask == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a SuperFrameLayout or this
      // cast throws ClassCastException.
      return new ItemAlbumPreviewTypeVideoBinding((SuperFrameLayout) rootView, cbPlayCtrl,
          exoPlayer, ivPlay, llPlayerController, playerLoading, sbProgress, tvProgress,
          viewBottomMask);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name, which the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
