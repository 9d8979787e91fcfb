/*
 * Maps the views of layout media_layout_compress_adjust onto twenty final public fields plus a
 * RelativeLayout root, so callers get typed references instead of repeated lookups. Callers either
 * use an inflate method, which inflates the layout and hands its root to bind, or call bind
 * directly on a view tree already inflated from that layout. bind looks up each id in a fixed
 * order and reaches the private constructor only after every lookup succeeds, so an instance never
 * holds a null view. The object keeps no other state; all the views belong to the hierarchy under
 * getRoot().
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class MediaLayoutCompressAdjustBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot(), whose covariant return type gives callers a
   * RelativeLayout without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mediaIvTopBar;

  @NonNull
  public final RelativeLayout mediaRlCompressArate;

  @NonNull
  public final RelativeLayout mediaRlCompressFps;

  @NonNull
  public final RelativeLayout mediaRlCompressSize;

  @NonNull
  public final RelativeLayout mediaRlCompressVrate;

  @NonNull
  public final SeekBar mediaSbCompressBitrate;

  @NonNull
  public final SeekBar mediaSbCompressFps;

  @NonNull
  public final SeekBar mediaSbCompressSize;

  @NonNull
  public final SeekBar mediaSbCompressVolume;

  @NonNull
  public final View mediaSpaceLine;

  @NonNull
  public final TextView mediaTvAudioLabel;

  @NonNull
  public final TextView mediaTvBitrate;

  @NonNull
  public final TextView mediaTvBitrateLabel;

  @NonNull
  public final TextView mediaTvFps;

  @NonNull
  public final TextView mediaTvFpsLabel;

  @NonNull
  public final TextView mediaTvOriginSize;

  @NonNull
  public final TextView mediaTvSize;

  @NonNull
  public final TextView mediaTvSizeLabel;

  @NonNull
  public final TextView mediaTvStartCompress;

  @NonNull
  public final TextView mediaTvVolume;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor only stores them.
   */
  private MediaLayoutCompressAdjustBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mediaIvTopBar, @NonNull RelativeLayout mediaRlCompressArate,
      @NonNull RelativeLayout mediaRlCompressFps, @NonNull RelativeLayout mediaRlCompressSize,
      @NonNull RelativeLayout mediaRlCompressVrate, @NonNull SeekBar mediaSbCompressBitrate,
      @NonNull SeekBar mediaSbCompressFps, @NonNull SeekBar mediaSbCompressSize,
      @NonNull SeekBar mediaSbCompressVolume, @NonNull View mediaSpaceLine,
      @NonNull TextView mediaTvAudioLabel, @NonNull TextView mediaTvBitrate,
      @NonNull TextView mediaTvBitrateLabel, @NonNull TextView mediaTvFps,
      @NonNull TextView mediaTvFpsLabel, @NonNull TextView mediaTvOriginSize,
      @NonNull TextView mediaTvSize, @NonNull TextView mediaTvSizeLabel,
      @NonNull TextView mediaTvStartCompress, @NonNull TextView mediaTvVolume) {
    this.rootView = rootView;
    this.mediaIvTopBar = mediaIvTopBar;
    this.mediaRlCompressArate = mediaRlCompressArate;
    this.mediaRlCompressFps = mediaRlCompressFps;
    this.mediaRlCompressSize = mediaRlCompressSize;
    this.mediaRlCompressVrate = mediaRlCompressVrate;
    this.mediaSbCompressBitrate = mediaSbCompressBitrate;
    this.mediaSbCompressFps = mediaSbCompressFps;
    this.mediaSbCompressSize = mediaSbCompressSize;
    this.mediaSbCompressVolume = mediaSbCompressVolume;
    this.mediaSpaceLine = mediaSpaceLine;
    this.mediaTvAudioLabel = mediaTvAudioLabel;
    this.mediaTvBitrate = mediaTvBitrate;
    this.mediaTvBitrateLabel = mediaTvBitrateLabel;
    this.mediaTvFps = mediaTvFps;
    this.mediaTvFpsLabel = mediaTvFpsLabel;
    this.mediaTvOriginSize = mediaTvOriginSize;
    this.mediaTvSize = mediaTvSize;
    this.mediaTvSizeLabel = mediaTvSizeLabel;
    this.mediaTvStartCompress = mediaTvStartCompress;
    this.mediaTvVolume = mediaTvVolume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLayoutCompressAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML are not turned into
    // LayoutParams, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLayoutCompressAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes become LayoutParams for that
    // parent type; attaching is done by hand below, so inflate returns the layout root itself
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.media_layout_compress_adjust, parent, false);
    // attachToParent true with a null parent makes parent.addView throw a NullPointerException, so
    // that combination needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLayoutCompressAdjustBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the message below reports.
    int id;
    // Breaking out of this block is the only way to reach the throw; a full pass returns from
    // inside it.
    missingId: {
      id = R.id.media_iv_top_bar;
      // findViewById checks rootView itself and then its descendants; the cast runs before the
      // null test, so a view with this id but another class fails with ClassCastException instead
      // of the missing-view error.
      ImageView mediaIvTopBar = (ImageView) rootView.findViewById(id);
      if (mediaIvTopBar == null) {
        break missingId;
      }

      id = R.id.media_rl_compress_arate;
      RelativeLayout mediaRlCompressArate = (RelativeLayout) rootView.findViewById(id);
      if (mediaRlCompressArate == null) {
        break missingId;
      }

      id = R.id.media_rl_compress_fps;
      RelativeLayout mediaRlCompressFps = (RelativeLayout) rootView.findViewById(id);
      if (mediaRlCompressFps == null) {
        break missingId;
      }

      id = R.id.media_rl_compress_size;
      RelativeLayout mediaRlCompressSize = (RelativeLayout) rootView.findViewById(id);
      if (mediaRlCompressSize == null) {
        break missingId;
      }

      id = R.id.media_rl_compress_vrate;
      RelativeLayout mediaRlCompressVrate = (RelativeLayout) rootView.findViewById(id);
      if (mediaRlCompressVrate == null) {
        break missingId;
      }

      id = R.id.media_sb_compress_bitrate;
      SeekBar mediaSbCompressBitrate = (SeekBar) rootView.findViewById(id);
      if (mediaSbCompressBitrate == null) {
        break missingId;
      }

      id = R.id.media_sb_compress_fps;
      SeekBar mediaSbCompressFps = (SeekBar) rootView.findViewById(id);
      if (mediaSbCompressFps == null) {
        break missingId;
      }

      id = R.id.media_sb_compress_size;
      SeekBar mediaSbCompressSize = (SeekBar) rootView.findViewById(id);
      if (mediaSbCompressSize == null) {
        break missingId;
      }

      id = R.id.media_sb_compress_volume;
      SeekBar mediaSbCompressVolume = (SeekBar) rootView.findViewById(id);
      if (mediaSbCompressVolume == null) {
        break missingId;
      }

      id = R.id.media_space_line;
      // No cast here, so a view of any View subclass with this id is accepted.
      View mediaSpaceLine = rootView.findViewById(id);
      if (mediaSpaceLine == null) {
        break missingId;
      }

      id = R.id.media_tv_audio_label;
      TextView mediaTvAudioLabel = (TextView) rootView.findViewById(id);
      if (mediaTvAudioLabel == null) {
        break missingId;
      }

      id = R.id.media_tv_bitrate;
      TextView mediaTvBitrate = (TextView) rootView.findViewById(id);
      if (mediaTvBitrate == null) {
        break missingId;
      }

      id = R.id.media_tv_bitrate_label;
      TextView mediaTvBitrateLabel = (TextView) rootView.findViewById(id);
      if (mediaTvBitrateLabel == null) {
        break missingId;
      }

      id = R.id.media_tv_fps;
      TextView mediaTvFps = (TextView) rootView.findViewById(id);
      if (mediaTvFps == null) {
        break missingId;
      }

      id = R.id.media_tv_fps_label;
      TextView mediaTvFpsLabel = (TextView) rootView.findViewById(id);
      if (mediaTvFpsLabel == null) {
        break missingId;
      }

      id = R.id.media_tv_origin_size;
      TextView mediaTvOriginSize = (TextView) rootView.findViewById(id);
      if (mediaTvOriginSize == null) {
        break missingId;
      }

      id = R.id.media_tv_size;
      TextView mediaTvSize = (TextView) rootView.findViewById(id);
      if (mediaTvSize == null) {
        break missingId;
      }

      id = R.id.media_tv_size_label;
      TextView mediaTvSizeLabel = (TextView) rootView.findViewById(id);
      if (mediaTvSizeLabel == null) {
        break missingId;
      }

      id = R.id.media_tv_start_compress;
      TextView mediaTvStartCompress = (TextView) rootView.findViewById(id);
      if (mediaTvStartCompress == null) {
        break missingId;
      }

      id = R.id.media_tv_volume;
      TextView mediaTvVolume = (TextView) rootView.findViewById(id);
      if (mediaTvVolume == null) {
        break missingId;
      }

      // Requires the layout root itself to be a RelativeLayout; calling bind on a view of another
      // type throws ClassCastException, but only after all twenty lookups have succeeded.
      return new MediaLayoutCompressAdjustBinding((RelativeLayout) rootView, mediaIvTopBar,
          mediaRlCompressArate, mediaRlCompressFps, mediaRlCompressSize, mediaRlCompressVrate,
          mediaSbCompressBitrate, mediaSbCompressFps, mediaSbCompressSize, mediaSbCompressVolume,
          mediaSpaceLine, mediaTvAudioLabel, mediaTvBitrate, mediaTvBitrateLabel, mediaTvFps,
          mediaTvFpsLabel, mediaTvOriginSize, mediaTvSize, mediaTvSizeLabel, mediaTvStartCompress,
          mediaTvVolume);
    }
    // Example: if every lookup through media_sb_compress_size succeeds but
    // media_sb_compress_volume is absent, id still holds R.id.media_sb_compress_volume and
    // getResourceName returns its full name in package:id/entry form. Only the first missing id in
    // lookup order is reported. The variable may share the label's name because Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
