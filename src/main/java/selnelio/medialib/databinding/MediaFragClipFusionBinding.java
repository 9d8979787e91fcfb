/*
 * Gives typed access to the views of the media_frag_clip_fusion layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads end in bind. bind finds each required
 * child by id in a fixed order, wraps the included title bar in its own binding, and hands
 * everything to the private constructor, so every instance has all its views.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.module.clip.fusion.FusionClipSeekBar;

public final class MediaFragClipFusionBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the given root to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckImageView civMute;

  @NonNull
  public final CheckImageView civPlay;

  @NonNull
  public final FusionClipSeekBar clipSeekBar;

  /**
   * Holds the nested binding for the included title bar, not the bar's view, so its children are
   * reached through this field.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMaxDurationTips;

  @NonNull
  public final SurfaceContainer videoContainer;

  private MediaFragClipFusionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckImageView civMute, @NonNull CheckImageView civPlay,
      @NonNull FusionClipSeekBar clipSeekBar, @NonNull MediaTitleBarBinding mediaActionBar,
      @NonNull TextView tvDuration, @NonNull TextView tvMaxDurationTips,
      @NonNull SurfaceContainer videoContainer) {
    this.rootView = rootView;
    this.civMute = civMute;
    this.civPlay = civPlay;
    this.clipSeekBar = clipSeekBar;
    this.mediaActionBar = mediaActionBar;
    this.tvDuration = tvDuration;
    this.tvMaxDurationTips = tvMaxDurationTips;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragClipFusionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragClipFusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root's layout params are resolved against it, but
    // attaching is left to the next step so the root, not the parent, reaches bind; with
    // attachToParent true the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.media_frag_clip_fusion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragClipFusionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Each step stores its id before the lookup, so a break leaves the failing id in id; because
    // the checks run in this order, if civPlay and tvDuration were both missing only civPlay would
    // be reported.
    missingId: {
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

      id = R.id.clipSeekBar;
      FusionClipSeekBar clipSeekBar = rootView.findViewById(id);
      if (clipSeekBar == null) {
        break missingId;
      }

      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMaxDurationTips;
      TextView tvMaxDurationTips = rootView.findViewById(id);
      if (tvMaxDurationTips == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      SurfaceContainer videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new MediaFragClipFusionBinding((ConstraintLayout) rootView, civMute, civPlay,
          clipSeekBar, binding_mediaActionBar, tvDuration, tvMaxDurationTips, videoContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry form so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
