/*
 * Wraps the clip-image layout, a ConstraintLayout root holding a crop view and an embedded title
 * bar. inflate inflates the layout and hands the root to bind, or a caller can call bind directly
 * on a root that is already inflated. bind looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find. The title bar is wrapped in its own
 * MediaTitleBarBinding, so its children are reached through that object.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.common.crop.CropPhotoView;
import com.selvinor.module.editing.R;

import selnelio.medialib.databinding.MediaTitleBarBinding;

public final class MediaFragClipImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropPhotoView ivCrop;

  /**
   * Nested binding built from the included view with id media_action_bar, not that view itself.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  private MediaFragClipImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropPhotoView ivCrop, @NonNull MediaTitleBarBinding mediaActionBar) {
    this.rootView = rootView;
    this.ivCrop = ivCrop;
    this.mediaActionBar = mediaActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragClipImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragClipImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params that suit it, while attaching is left to the
    // explicit addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_frag_clip_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragClipImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_crop;
      CropPhotoView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      return new MediaFragClipImageBinding((ConstraintLayout) rootView, ivCrop,
          binding_mediaActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
