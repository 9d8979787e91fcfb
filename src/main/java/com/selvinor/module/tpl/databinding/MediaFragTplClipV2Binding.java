/*
 * Binds the views of layout media_frag_tpl_clip_v2 to typed final fields. Both inflate overloads
 * inflate the layout and hand the root to bind. bind looks up each required id under that root,
 * wraps the title bar view in its own nested binding, and only then calls the private constructor.
 * So every field of a returned instance is non-null, and a lookup miss ends with an exception that
 * names the missing id instead of returning a partial binding.
 */
package com.selvinor.module.tpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.v2.clip.ClipSeekBar;

import selnelio.medialib.databinding.MediaTitleBarBinding;

public final class MediaFragTplClipV2Binding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same view that was passed to bind, cast to the
   * layout's root type.
   */
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final TextView bottomTips;

  @NonNull
  public final CheckImageView civMute;

  @NonNull
  public final CheckImageView civPlay;

  @NonNull
  public final LocalLottieAnimationView lavScaleAnim;

  @NonNull
  public final LinearLayout llScaleAnim;

  /**
   * Holds the nested binding built from the title bar view, not the view itself; the bar's own
   * view is that binding's root.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final ClipSeekBar mediaCsbClipSeekBar;

  @NonNull
  public final SurfaceContainer mediaSurfaceRenderArea;

  @NonNull
  public final TextView tvDuration;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private MediaFragTplClipV2Binding(@NonNull SuperRelativeLayout rootView,
      @NonNull TextView bottomTips, @NonNull CheckImageView civMute, @NonNull CheckImageView civPlay,
      @NonNull LocalLottieAnimationView lavScaleAnim, @NonNull LinearLayout llScaleAnim,
      @NonNull MediaTitleBarBinding mediaActionBar, @NonNull ClipSeekBar mediaCsbClipSeekBar,
      @NonNull SurfaceContainer mediaSurfaceRenderArea, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.bottomTips = bottomTips;
    this.civMute = civMute;
    this.civPlay = civPlay;
    this.lavScaleAnim = lavScaleAnim;
    this.llScaleAnim = llScaleAnim;
    this.mediaActionBar = mediaActionBar;
    this.mediaCsbClipSeekBar = mediaCsbClipSeekBar;
    this.mediaSurfaceRenderArea = mediaSurfaceRenderArea;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragTplClipV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragTplClipV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params suited to it; attaching is
    // deferred to the explicit addView below. Calling with attachToParent true and a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.media_frag_tpl_clip_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragTplClipV2Binding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    // id always holds the last id tried, so after a break it names the first missing view in the
    // fixed lookup order below.
    missingId: {
      id = R.id.bottom_tips;
      TextView bottomTips = (TextView) rootView.findViewById(id);
      if (bottomTips == null) {
        break missingId;
      }

      id = R.id.civMute;
      CheckImageView civMute = (CheckImageView) rootView.findViewById(id);
      if (civMute == null) {
        break missingId;
      }

      id = R.id.civPlay;
      CheckImageView civPlay = (CheckImageView) rootView.findViewById(id);
      if (civPlay == null) {
        break missingId;
      }

      id = R.id.lavScaleAnim;
      LocalLottieAnimationView lavScaleAnim = (LocalLottieAnimationView) rootView.findViewById(id);
      if (lavScaleAnim == null) {
        break missingId;
      }

      id = R.id.llScaleAnim;
      LinearLayout llScaleAnim = (LinearLayout) rootView.findViewById(id);
      if (llScaleAnim == null) {
        break missingId;
      }

      id = R.id.media_action_bar;
      // Looked up as a plain View with no cast, then passed to the nested binding's bind, which
      // builds the typed title bar binding.
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.media_csb_clip_seek_bar;
      ClipSeekBar mediaCsbClipSeekBar = (ClipSeekBar) rootView.findViewById(id);
      if (mediaCsbClipSeekBar == null) {
        break missingId;
      }

      id = R.id.media_surface_render_area;
      SurfaceContainer mediaSurfaceRenderArea = (SurfaceContainer) rootView.findViewById(id);
      if (mediaSurfaceRenderArea == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another type raises
      // ClassCastException rather than the missing-view error.
      return new MediaFragTplClipV2Binding((SuperRelativeLayout) rootView, bottomTips, civMute,
          civPlay, lavScaleAnim, llScaleAnim, binding_mediaActionBar, mediaCsbClipSeekBar,
          mediaSurfaceRenderArea, tvDuration);
    }
    // getResourceName returns the qualified package:type/entry form, so a missing tvDuration is
    // reported by its full id name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
