/*
 * Binds the fixed-length clip screen layout, rooted in a SuperRelativeLayout, to its playback
 * surface, clip seek bar, play and mute toggles, duration and tip text, a Lottie scale animation
 * with its container, and the included title bar. inflate builds the layout and passes its root to
 * bind. bind checks nine ids in order, nests a MediaTitleBarBinding for the included bar, and only
 * then constructs the binding. A missing view ends in a NullPointerException naming its resource.
 */
package selnelio.medialib.databinding;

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

import selnelio.medialib.R;
import selnelio.medialib.module.clip.fixed.ClipSeekBar;

public final class MediaFragClipFixedBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final TextView bottomTips;

  /**
   * civMute and civPlay share the CheckImageView type and differ only by id, so the order in bind
   * and in the constructor call is what keeps them apart.
   */
  @NonNull
  public final CheckImageView civMute;

  @NonNull
  public final CheckImageView civPlay;

  @NonNull
  public final LocalLottieAnimationView lavScaleAnim;

  @NonNull
  public final LinearLayout llScaleAnim;

  /**
   * Held as its own binding, so the title bar's children are reached through this field rather
   * than directly on this class.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final ClipSeekBar mediaCsbClipSeekBar;

  @NonNull
  public final SurfaceContainer mediaSurfaceRenderArea;

  @NonNull
  public final TextView tvDuration;

  private MediaFragClipFixedBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull TextView bottomTips, @NonNull CheckImageView civMute,
      @NonNull CheckImageView civPlay, @NonNull LocalLottieAnimationView lavScaleAnim,
      @NonNull LinearLayout llScaleAnim, @NonNull MediaTitleBarBinding mediaActionBar,
      @NonNull ClipSeekBar mediaCsbClipSeekBar, @NonNull SurfaceContainer mediaSurfaceRenderArea,
      @NonNull TextView tvDuration) {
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
  public static MediaFragClipFixedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragClipFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it below.
    View root = inflater.inflate(R.layout.media_frag_clip_fixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragClipFixedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_tips;
      TextView bottomTips = rootView.findViewById(id);
      if (bottomTips == null) {
        break missingId;
      }

      // The ids here mix naming styles, so each lookup must use the id exactly as declared in the
      // layout. A renamed id breaks only its own lookup and surfaces as the exception below.
      id = R.id.civMute;
      CheckImageView civMute = rootView.findViewById(id);
      if (civMute == null) {
        break missingId;
      }

      id = R.id.civPlay;
      CheckImageView civPlay = rootView.findViewById(id);
      if (civPlay == null) {
        break missingId;
      }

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

      id = R.id.media_action_bar;
      // Fetched as a plain View because it is an included layout. The null check runs before the
      // nested bind, so a missing include reports this id instead of passing null on.
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.media_csb_clip_seek_bar;
      ClipSeekBar mediaCsbClipSeekBar = rootView.findViewById(id);
      if (mediaCsbClipSeekBar == null) {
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

      // The constructor takes ten arguments in fixed order. bottomTips and tvDuration, like the
      // two CheckImageViews, would accept each other's values, so any reordering here must follow
      // the constructor.
      return new MediaFragClipFixedBinding((SuperRelativeLayout) rootView, bottomTips, civMute,
          civPlay, lavScaleAnim, llScaleAnim, binding_mediaActionBar, mediaCsbClipSeekBar,
          mediaSurfaceRenderArea, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
