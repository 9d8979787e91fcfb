/*
 * Wraps the freeze-frame layout: a SuperConstraintLayout root with a photo-add image, an embedded
 * title bar, a ClipSeekBar, a SurfaceContainer and a tip text. inflate inflates against an
 * optional parent and delegates to bind. bind resolves each child by id in order and throws a
 * NullPointerException naming the first absent id. The title bar is wrapped in its own
 * MediaTitleBarBinding, built as soon as its view is found.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.freeze.ClipSeekBar;

import selnelio.medialib.databinding.MediaTitleBarBinding;

public final class MediaFragFreezeFrameBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivMediaPhotoAdd;

  /**
   * Nested binding over the view with id media_action_bar, so its children are reached through
   * this object, not through fields here.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final ClipSeekBar mediaCsbClipSeekBar;

  @NonNull
  public final SurfaceContainer mediaSurfaceRenderArea;

  @NonNull
  public final TextView tvTip;

  private MediaFragFreezeFrameBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivMediaPhotoAdd, @NonNull MediaTitleBarBinding mediaActionBar,
      @NonNull ClipSeekBar mediaCsbClipSeekBar,
      @NonNull SurfaceContainer mediaSurfaceRenderArea, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivMediaPhotoAdd = ivMediaPhotoAdd;
    this.mediaActionBar = mediaActionBar;
    this.mediaCsbClipSeekBar = mediaCsbClipSeekBar;
    this.mediaSurfaceRenderArea = mediaSurfaceRenderArea;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragFreezeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragFreezeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.media_frag_freeze_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragFreezeFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_media_photo_add;
      ImageView ivMediaPhotoAdd = rootView.findViewById(id);
      if (ivMediaPhotoAdd == null) {
        break missingId;
      }

      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later id such as tv_tip is missing, this
      // nested binding is dropped and the error still names that later id.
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

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root of the wrong type throws
      // a ClassCastException only when every child id was found.
      return new MediaFragFreezeFrameBinding((SuperConstraintLayout) rootView, ivMediaPhotoAdd,
          binding_mediaActionBar, mediaCsbClipSeekBar, mediaSurfaceRenderArea, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
