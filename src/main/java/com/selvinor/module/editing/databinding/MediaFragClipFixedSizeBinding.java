/*
 * Binds a layout rooted in a ConstraintLayout that combines a render surface, a player-state
 * image, a clip seek bar, a duration label, a Lottie animation inside a LinearLayout, and an
 * included title bar. inflate creates the tree from R.layout.media_frag_clip_fixed_size and passes
 * it to bind. bind resolves seven ids in field order and builds the binding. The title bar is
 * exposed as its own MediaTitleBarBinding rather than as a view.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.fiexdsize.ClipSeekBar;

import selnelio.medialib.databinding.MediaTitleBarBinding;

public final class MediaFragClipFixedSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocalLottieAnimationView lavScaleAnim;

  @NonNull
  public final LinearLayout llScaleAnim;

  /**
   * Wraps the included bar layout, whose children are reached through this nested binding; the
   * bar's plain View is not kept in this class.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final ClipSeekBar mediaCsbClipSeekBar;

  @NonNull
  public final ImageView mediaIvPlayerState;

  @NonNull
  public final SurfaceContainer mediaSurfaceRenderArea;

  @NonNull
  public final TextView tvDuration;

  private MediaFragClipFixedSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocalLottieAnimationView lavScaleAnim, @NonNull LinearLayout llScaleAnim,
      @NonNull MediaTitleBarBinding mediaActionBar, @NonNull ClipSeekBar mediaCsbClipSeekBar,
      @NonNull ImageView mediaIvPlayerState, @NonNull SurfaceContainer mediaSurfaceRenderArea,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.lavScaleAnim = lavScaleAnim;
    this.llScaleAnim = llScaleAnim;
    this.mediaActionBar = mediaActionBar;
    this.mediaCsbClipSeekBar = mediaCsbClipSeekBar;
    this.mediaIvPlayerState = mediaIvPlayerState;
    this.mediaSurfaceRenderArea = mediaSurfaceRenderArea;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragClipFixedSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragClipFixedSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the parent's layout params, while attaching is left
    // to addView below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.media_frag_clip_fixed_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragClipFixedSizeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.lavScaleAnim;
      LocalLottieAnimationView lavScaleAnim = rootView.findViewById(id);
      if (lavScaleAnim == null) {
        break missingId;
      }

      id = R.id.llScaleAnim;
      LinearLayout llScaleAnim = rootView.findViewById(id);
      if (llScaleAnim == null) {
        break missingId;
      }

      // Ids for the included bar, seek bar, state image and render area use underscores, while the
      // fields use camel case. The id constants here, not the field names, must match the layout.
      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // Bound right after it is found, so an exception from MediaTitleBarBinding.bind leaves this
      // method before the seek bar, state image, surface or duration label are checked.
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.media_csb_clip_seek_bar;
      ClipSeekBar mediaCsbClipSeekBar = rootView.findViewById(id);
      if (mediaCsbClipSeekBar == null) {
        break missingId;
      }

      id = R.id.media_iv_player_state;
      ImageView mediaIvPlayerState = rootView.findViewById(id);
      if (mediaIvPlayerState == null) {
        break missingId;
      }

      id = R.id.media_surface_render_area;
      SurfaceContainer mediaSurfaceRenderArea = rootView.findViewById(id);
      if (mediaSurfaceRenderArea == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new MediaFragClipFixedSizeBinding((ConstraintLayout) rootView, lavScaleAnim,
          llScaleAnim, binding_mediaActionBar, mediaCsbClipSeekBar, mediaIvPlayerState,
          mediaSurfaceRenderArea, tvDuration);
    }
    // Only after a break: id still holds the first id not found, and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
