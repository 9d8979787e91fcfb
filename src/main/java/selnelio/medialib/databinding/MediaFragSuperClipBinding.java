/*
 * Holds typed references to twenty-two views of the media_frag_super_clip layout and to its
 * RelativeLayout root, so callers reach them without their own lookups. Instances come only from
 * the static methods: inflate builds the view tree and hands its root to bind, while bind alone
 * can wrap a tree that was inflated elsewhere. bind looks up each required ID in a fixed order and
 * constructs the object only when every lookup succeeds, so all public fields are non-null
 * afterwards. The title bar is exposed as a nested MediaTitleBarBinding rather than as a plain
 * View.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.MediaSpeedView;
import selnelio.medialib.module.clip.album.ClipSeekBar;

public final class MediaFragSuperClipBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so callers see the root only as the type the
   * override declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClipCapture;

  /**
   * Wraps the view found under media_action_bar, so its children are reached through that
   * binding's own fields rather than through this class.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final CheckImageView mediaCivMuteSwitch;

  @NonNull
  public final CheckImageView mediaCivScaleMode;

  @NonNull
  public final ClipSeekBar mediaCsbClipSeekBar;

  @NonNull
  public final ImageView mediaIvClipPerform;

  @NonNull
  public final ImageView mediaIvPlayerState;

  @NonNull
  public final LinearLayout mediaLlBottomTools;

  @NonNull
  public final LinearLayout mediaLlClipSmoothPopHint;

  @NonNull
  public final LinearLayout mediaLlLimitAlert;

  @NonNull
  public final MediaSpeedView mediaSpeedView;

  @NonNull
  public final SurfaceContainer mediaSurfaceRenderArea;

  @NonNull
  public final TextView mediaTvAuthor;

  @NonNull
  public final TextView mediaTvClipAdd;

  @NonNull
  public final TextView mediaTvClipDuration;

  @NonNull
  public final TextView mediaTvClipPopHint;

  @NonNull
  public final TextView mediaTvDurationLimit;

  @NonNull
  public final TextView mediaTvLimitAlert;

  @NonNull
  public final TextView mediaTvOffsetDelta;

  @NonNull
  public final TextView mediaTvOffsetHint;

  @NonNull
  public final RelativeLayout rlClipBottomBar;

  @NonNull
  public final RelativeLayout rlClipContainer;

  private MediaFragSuperClipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClipCapture, @NonNull MediaTitleBarBinding mediaActionBar,
      @NonNull CheckImageView mediaCivMuteSwitch, @NonNull CheckImageView mediaCivScaleMode,
      @NonNull ClipSeekBar mediaCsbClipSeekBar, @NonNull ImageView mediaIvClipPerform,
      @NonNull ImageView mediaIvPlayerState, @NonNull LinearLayout mediaLlBottomTools,
      @NonNull LinearLayout mediaLlClipSmoothPopHint, @NonNull LinearLayout mediaLlLimitAlert,
      @NonNull MediaSpeedView mediaSpeedView, @NonNull SurfaceContainer mediaSurfaceRenderArea,
      @NonNull TextView mediaTvAuthor, @NonNull TextView mediaTvClipAdd,
      @NonNull TextView mediaTvClipDuration, @NonNull TextView mediaTvClipPopHint,
      @NonNull TextView mediaTvDurationLimit, @NonNull TextView mediaTvLimitAlert,
      @NonNull TextView mediaTvOffsetDelta, @NonNull TextView mediaTvOffsetHint,
      @NonNull RelativeLayout rlClipBottomBar, @NonNull RelativeLayout rlClipContainer) {
    this.rootView = rootView;
    this.ivClipCapture = ivClipCapture;
    this.mediaActionBar = mediaActionBar;
    this.mediaCivMuteSwitch = mediaCivMuteSwitch;
    this.mediaCivScaleMode = mediaCivScaleMode;
    this.mediaCsbClipSeekBar = mediaCsbClipSeekBar;
    this.mediaIvClipPerform = mediaIvClipPerform;
    this.mediaIvPlayerState = mediaIvPlayerState;
    this.mediaLlBottomTools = mediaLlBottomTools;
    this.mediaLlClipSmoothPopHint = mediaLlClipSmoothPopHint;
    this.mediaLlLimitAlert = mediaLlLimitAlert;
    this.mediaSpeedView = mediaSpeedView;
    this.mediaSurfaceRenderArea = mediaSurfaceRenderArea;
    this.mediaTvAuthor = mediaTvAuthor;
    this.mediaTvClipAdd = mediaTvClipAdd;
    this.mediaTvClipDuration = mediaTvClipDuration;
    this.mediaTvClipPopHint = mediaTvClipPopHint;
    this.mediaTvDurationLimit = mediaTvDurationLimit;
    this.mediaTvLimitAlert = mediaTvLimitAlert;
    this.mediaTvOffsetDelta = mediaTvOffsetDelta;
    this.mediaTvOffsetHint = mediaTvOffsetHint;
    this.rlClipBottomBar = rlClipBottomBar;
    this.rlClipContainer = rlClipContainer;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, the type bind cast the root to, so
   * callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout parameters from the XML are not resolved
   * against any container; the caller must set them or add the view to a parent that supplies
   * defaults.
   */
  @NonNull
  public static MediaFragSuperClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException.
   */
  @NonNull
  public static MediaFragSuperClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so parent only
    // supplies layout parameters here and bind always receives the layout's own root instead of
    // the parent.
    View root = inflater.inflate(R.layout.media_frag_super_clip, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation, and before bind, so a missing ID in bind throws
      // with the view already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout, whether it came from inflate or from
   * elsewhere; a root of another type fails with a ClassCastException at the constructor call.
   */
  @NonNull
  public static MediaFragSuperClipBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the ID that was not found.
    int id;
    // Each failed lookup breaks out of this block and skips the return, which leaves only the
    // exception path below it; the block ends by returning, so normal flow never reaches that
    // path.
    missingId: {
      id = R.id.iv_clip_capture;
      ImageView ivClipCapture = rootView.findViewById(id);
      if (ivClipCapture == null) {
        break missingId;
      }

      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested binding never receives a null view.
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.media_civ_mute_switch;
      CheckImageView mediaCivMuteSwitch = rootView.findViewById(id);
      if (mediaCivMuteSwitch == null) {
        break missingId;
      }

      id = R.id.media_civ_scale_mode;
      CheckImageView mediaCivScaleMode = rootView.findViewById(id);
      if (mediaCivScaleMode == null) {
        break missingId;
      }

      id = R.id.media_csb_clip_seek_bar;
      ClipSeekBar mediaCsbClipSeekBar = rootView.findViewById(id);
      if (mediaCsbClipSeekBar == null) {
        break missingId;
      }

      id = R.id.media_iv_clip_perform;
      ImageView mediaIvClipPerform = rootView.findViewById(id);
      if (mediaIvClipPerform == null) {
        break missingId;
      }

      id = R.id.media_iv_player_state;
      ImageView mediaIvPlayerState = rootView.findViewById(id);
      if (mediaIvPlayerState == null) {
        break missingId;
      }

      id = R.id.media_ll_bottom_tools;
      LinearLayout mediaLlBottomTools = rootView.findViewById(id);
      if (mediaLlBottomTools == null) {
        break missingId;
      }

      id = R.id.media_ll_clip_smooth_pop_hint;
      LinearLayout mediaLlClipSmoothPopHint = rootView.findViewById(id);
      if (mediaLlClipSmoothPopHint == null) {
        break missingId;
      }

      id = R.id.media_ll_limit_alert;
      LinearLayout mediaLlLimitAlert = rootView.findViewById(id);
      if (mediaLlLimitAlert == null) {
        break missingId;
      }

      id = R.id.media_speed_view;
      MediaSpeedView mediaSpeedView = rootView.findViewById(id);
      if (mediaSpeedView == null) {
        break missingId;
      }

      id = R.id.media_surface_render_area;
      SurfaceContainer mediaSurfaceRenderArea = rootView.findViewById(id);
      if (mediaSurfaceRenderArea == null) {
        break missingId;
      }

      id = R.id.media_tv_author;
      TextView mediaTvAuthor = rootView.findViewById(id);
      if (mediaTvAuthor == null) {
        break missingId;
      }

      id = R.id.media_tv_clip_add;
      TextView mediaTvClipAdd = rootView.findViewById(id);
      if (mediaTvClipAdd == null) {
        break missingId;
      }

      id = R.id.media_tv_clip_duration;
      TextView mediaTvClipDuration = rootView.findViewById(id);
      if (mediaTvClipDuration == null) {
        break missingId;
      }

      id = R.id.media_tv_clip_pop_hint;
      TextView mediaTvClipPopHint = rootView.findViewById(id);
      if (mediaTvClipPopHint == null) {
        break missingId;
      }

      id = R.id.media_tv_duration_limit;
      TextView mediaTvDurationLimit = rootView.findViewById(id);
      if (mediaTvDurationLimit == null) {
        break missingId;
      }

      id = R.id.media_tv_limit_alert;
      TextView mediaTvLimitAlert = rootView.findViewById(id);
      if (mediaTvLimitAlert == null) {
        break missingId;
      }

      id = R.id.media_tv_offset_delta;
      TextView mediaTvOffsetDelta = rootView.findViewById(id);
      if (mediaTvOffsetDelta == null) {
        break missingId;
      }

      id = R.id.media_tv_offset_hint;
      TextView mediaTvOffsetHint = rootView.findViewById(id);
      if (mediaTvOffsetHint == null) {
        break missingId;
      }

      id = R.id.rl_clip_bottom_bar;
      RelativeLayout rlClipBottomBar = rootView.findViewById(id);
      if (rlClipBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_clip_container;
      RelativeLayout rlClipContainer = rootView.findViewById(id);
      if (rlClipContainer == null) {
        break missingId;
      }

      // The cast is safe only when the layout's root really is a RelativeLayout, matching the
      // field type and getRoot.
      return new MediaFragSuperClipBinding((RelativeLayout) rootView, ivClipCapture,
          binding_mediaActionBar, mediaCivMuteSwitch, mediaCivScaleMode, mediaCsbClipSeekBar,
          mediaIvClipPerform, mediaIvPlayerState, mediaLlBottomTools, mediaLlClipSmoothPopHint,
          mediaLlLimitAlert, mediaSpeedView, mediaSurfaceRenderArea, mediaTvAuthor, mediaTvClipAdd,
          mediaTvClipDuration, mediaTvClipPopHint, mediaTvDurationLimit, mediaTvLimitAlert,
          mediaTvOffsetDelta, mediaTvOffsetHint, rlClipBottomBar, rlClipContainer);
    }
    // Turns the numeric ID into its full resource name. Worked case: if the lookups up to
    // media_tv_clip_add succeed and media_tv_clip_duration returns null, id still holds
    // R.id.media_tv_clip_duration and the message ends with "<package>:id/media_tv_clip_duration".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, because the break happens on the
    // first null; when several views are absent, fixing that one can reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
