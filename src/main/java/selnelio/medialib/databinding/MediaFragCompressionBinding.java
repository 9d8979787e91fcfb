/*
 * Gives typed access to the views of the media_frag_compression layout, whose root is a
 * SuperRelativeLayout. The inflate overloads inflate the layout and hand its root to bind. bind
 * checks fourteen required views in a fixed order, turning the included title bar into its own
 * nested binding. It builds an instance only when all of them are found, and otherwise throws
 * naming the first id that is absent. Callers then read the public fields directly and use getRoot
 * to place the whole tree.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;

public final class MediaFragCompressionBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the root it is given to SuperRelativeLayout, so a root
   * of another type ends in ClassCastException instead of the missing-view message.
   */
  @NonNull
  private final SuperRelativeLayout rootView;

  /**
   * Holds the nested MediaTitleBar720pBinding built from the included bar, not the bar's view, so
   * the bar's children are reached through this object.
   */
  @NonNull
  public final MediaTitleBar720pBinding mediaActionBar;

  @NonNull
  public final FrameLayout mediaFlActionPostTimeline;

  @NonNull
  public final FrameLayout mediaFlActionSave2album;

  @NonNull
  public final TextView mediaFlAdvanceAdjust;

  @NonNull
  public final ImageView mediaIvPlayerState;

  @NonNull
  public final LinearLayout mediaLlBottomBar;

  @NonNull
  public final RelativeLayout mediaRlCompressRenderArea;

  @NonNull
  public final SurfaceContainer mediaScRenderArea;

  @NonNull
  public final TextView mediaTvAfterCompression;

  @NonNull
  public final TextView mediaTvAutoCompress;

  @NonNull
  public final TextView mediaTvAutoTips;

  @NonNull
  public final TextView mediaTvCompressionForwardTour;

  @NonNull
  public final TextView mediaTvOriginSize;

  @NonNull
  public final TextView mediaTvSizeValue;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned non-null.
   */
  private MediaFragCompressionBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull MediaTitleBar720pBinding mediaActionBar,
      @NonNull FrameLayout mediaFlActionPostTimeline,
      @NonNull FrameLayout mediaFlActionSave2album, @NonNull TextView mediaFlAdvanceAdjust,
      @NonNull ImageView mediaIvPlayerState, @NonNull LinearLayout mediaLlBottomBar,
      @NonNull RelativeLayout mediaRlCompressRenderArea,
      @NonNull SurfaceContainer mediaScRenderArea, @NonNull TextView mediaTvAfterCompression,
      @NonNull TextView mediaTvAutoCompress, @NonNull TextView mediaTvAutoTips,
      @NonNull TextView mediaTvCompressionForwardTour, @NonNull TextView mediaTvOriginSize,
      @NonNull TextView mediaTvSizeValue) {
    this.rootView = rootView;
    this.mediaActionBar = mediaActionBar;
    this.mediaFlActionPostTimeline = mediaFlActionPostTimeline;
    this.mediaFlActionSave2album = mediaFlActionSave2album;
    this.mediaFlAdvanceAdjust = mediaFlAdvanceAdjust;
    this.mediaIvPlayerState = mediaIvPlayerState;
    this.mediaLlBottomBar = mediaLlBottomBar;
    this.mediaRlCompressRenderArea = mediaRlCompressRenderArea;
    this.mediaScRenderArea = mediaScRenderArea;
    this.mediaTvAfterCompression = mediaTvAfterCompression;
    this.mediaTvAutoCompress = mediaTvAutoCompress;
    this.mediaTvAutoTips = mediaTvAutoTips;
    this.mediaTvCompressionForwardTour = mediaTvCompressionForwardTour;
    this.mediaTvOriginSize = mediaTvOriginSize;
    this.mediaTvSizeValue = mediaTvSizeValue;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragCompressionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is left detached and has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragCompressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params are resolved against it; attaching
    // happens separately below so that the root, not the parent, is passed to bind. With
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.media_frag_compression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragCompressionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // id is assigned before each lookup, so on a break it holds the id that was not found.
    // Example: if media_action_bar through media_tv_compression_forward_tour are all found but
    // media_tv_origin_size is missing, the loop breaks there, media_tv_size_value is never looked
    // up, and the message names media_tv_origin_size.
    missingId: {
      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // Only runs once the included view is known to be non-null, so the nested bind never
      // receives null.
      MediaTitleBar720pBinding binding_mediaActionBar = MediaTitleBar720pBinding.bind(mediaActionBar);

      id = R.id.media_fl_action_post_timeline;
      FrameLayout mediaFlActionPostTimeline = rootView.findViewById(id);
      if (mediaFlActionPostTimeline == null) {
        break missingId;
      }

      id = R.id.media_fl_action_save2album;
      FrameLayout mediaFlActionSave2album = rootView.findViewById(id);
      if (mediaFlActionSave2album == null) {
        break missingId;
      }

      id = R.id.media_fl_advance_adjust;
      TextView mediaFlAdvanceAdjust = rootView.findViewById(id);
      if (mediaFlAdvanceAdjust == null) {
        break missingId;
      }

      id = R.id.media_iv_player_state;
      ImageView mediaIvPlayerState = rootView.findViewById(id);
      if (mediaIvPlayerState == null) {
        break missingId;
      }

      id = R.id.media_ll_bottom_bar;
      LinearLayout mediaLlBottomBar = rootView.findViewById(id);
      if (mediaLlBottomBar == null) {
        break missingId;
      }

      id = R.id.media_rl_compress_render_area;
      RelativeLayout mediaRlCompressRenderArea = rootView.findViewById(id);
      if (mediaRlCompressRenderArea == null) {
        break missingId;
      }

      id = R.id.media_sc_render_area;
      SurfaceContainer mediaScRenderArea = rootView.findViewById(id);
      if (mediaScRenderArea == null) {
        break missingId;
      }

      id = R.id.media_tv_after_compression;
      TextView mediaTvAfterCompression = rootView.findViewById(id);
      if (mediaTvAfterCompression == null) {
        break missingId;
      }

      id = R.id.media_tv_auto_compress;
      TextView mediaTvAutoCompress = rootView.findViewById(id);
      if (mediaTvAutoCompress == null) {
        break missingId;
      }

      id = R.id.media_tv_auto_tips;
      TextView mediaTvAutoTips = rootView.findViewById(id);
      if (mediaTvAutoTips == null) {
        break missingId;
      }

      id = R.id.media_tv_compression_forward_tour;
      TextView mediaTvCompressionForwardTour = rootView.findViewById(id);
      if (mediaTvCompressionForwardTour == null) {
        break missingId;
      }

      id = R.id.media_tv_origin_size;
      TextView mediaTvOriginSize = rootView.findViewById(id);
      if (mediaTvOriginSize == null) {
        break missingId;
      }

      id = R.id.media_tv_size_value;
      TextView mediaTvSizeValue = rootView.findViewById(id);
      if (mediaTvSizeValue == null) {
        break missingId;
      }

      // All fourteen views were found at this point; the cast is the last thing that can fail.
      return new MediaFragCompressionBinding((SuperRelativeLayout) rootView, binding_mediaActionBar,
          mediaFlActionPostTimeline, mediaFlActionSave2album, mediaFlAdvanceAdjust,
          mediaIvPlayerState, mediaLlBottomBar, mediaRlCompressRenderArea, mediaScRenderArea,
          mediaTvAfterCompression, mediaTvAutoCompress, mediaTvAutoTips,
          mediaTvCompressionForwardTour, mediaTvOriginSize, mediaTvSizeValue);
    }
    // getResourceName gives the full package:type/entry name of the id left by the break, and the
    // failure is always reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
