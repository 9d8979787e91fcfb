/*
 * Holds typed references to six views of the media_frag_thumb_picker layout and to its
 * SuperRelativeLayout root. inflate builds the tree and passes the root to bind, which looks up
 * each required ID in a fixed order and constructs the object only when all six are found, so
 * every public field is non-null afterwards. The view under media_action_bar is wrapped in a
 * nested MediaTitleBarBinding.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.module.thumb.ThumbSeekBar;

public final class MediaFragThumbPickerBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final ThumbSeekBar mediaCsbThumbSeekBar;

  @NonNull
  public final ImageView mediaIvPlayerState;

  @NonNull
  public final ImageView mediaIvThumbPickDisplay;

  @NonNull
  public final SurfaceContainer mediaSurfaceRenderArea;

  @NonNull
  public final TextView tvHintSmooth;

  /**
   * Private, so bind is the only path to an instance and every argument has already passed a null
   * check.
   */
  private MediaFragThumbPickerBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull MediaTitleBarBinding mediaActionBar,
      @NonNull ThumbSeekBar mediaCsbThumbSeekBar, @NonNull ImageView mediaIvPlayerState,
      @NonNull ImageView mediaIvThumbPickDisplay,
      @NonNull SurfaceContainer mediaSurfaceRenderArea, @NonNull TextView tvHintSmooth) {
    this.rootView = rootView;
    this.mediaActionBar = mediaActionBar;
    this.mediaCsbThumbSeekBar = mediaCsbThumbSeekBar;
    this.mediaIvPlayerState = mediaIvPlayerState;
    this.mediaIvThumbPickDisplay = mediaIvThumbPickDisplay;
    this.mediaSurfaceRenderArea = mediaSurfaceRenderArea;
    this.tvHintSmooth = tvHintSmooth;
  }

  /**
   * Returns the root as SuperRelativeLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragThumbPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static MediaFragThumbPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned root is this layout's own root and never
    // the parent; attaching, when asked, is done by addView afterwards.
    View root = inflater.inflate(R.layout.media_frag_thumb_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a SuperRelativeLayout, or the cast at the constructor call throws a
   * ClassCastException.
   */
  @NonNull
  public static MediaFragThumbPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that was not found.
    missingId: {
      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // Built only after the null check, so MediaTitleBarBinding.bind always gets a real view.
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.media_csb_thumb_seek_bar;
      ThumbSeekBar mediaCsbThumbSeekBar = rootView.findViewById(id);
      if (mediaCsbThumbSeekBar == null) {
        break missingId;
      }

      id = R.id.media_iv_player_state;
      ImageView mediaIvPlayerState = rootView.findViewById(id);
      if (mediaIvPlayerState == null) {
        break missingId;
      }

      id = R.id.media_iv_thumb_pick_display;
      ImageView mediaIvThumbPickDisplay = rootView.findViewById(id);
      if (mediaIvThumbPickDisplay == null) {
        break missingId;
      }

      id = R.id.media_surface_render_area;
      SurfaceContainer mediaSurfaceRenderArea = rootView.findViewById(id);
      if (mediaSurfaceRenderArea == null) {
        break missingId;
      }

      id = R.id.tv_hint_smooth;
      TextView tvHintSmooth = rootView.findViewById(id);
      if (tvHintSmooth == null) {
        break missingId;
      }

      return new MediaFragThumbPickerBinding((SuperRelativeLayout) rootView, binding_mediaActionBar,
          mediaCsbThumbSeekBar, mediaIvPlayerState, mediaIvThumbPickDisplay,
          mediaSurfaceRenderArea, tvHintSmooth);
    }
    // For example, a tree lacking tv_hint_smooth passes the first five lookups, breaks with id
    // equal to R.id.tv_hint_smooth, and throws a message ending in "<package>:id/tv_hint_smooth".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
