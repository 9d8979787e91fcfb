/*
 * Wraps the activity_image_preview layout, whose FrameLayout root holds a rotating image, a photo
 * view and two text views. bind finds the four child views in a fixed order and stops at the first
 * absent one, throwing a NullPointerException that names it. Otherwise every public field is
 * non-null. Both inflate overloads end in bind, so they share that check.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.prilanor.android.view.common.RotateImageView;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RotateImageView downloading;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView tvPreviewOriginal;

  @NonNull
  public final TextView tvSave;

  private ActivityImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull RotateImageView downloading, @NonNull PhotoView photoView,
      @NonNull TextView tvPreviewOriginal, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.downloading = downloading;
    this.photoView = photoView;
    this.tvPreviewOriginal = tvPreviewOriginal;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by inflate, so a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // Each break skips the constructor and lands on the throw after the block. For example, if
    // only tvSave is absent, id still holds R.id.tvSave when the block is left.
    missingId: {
      id = R.id.downloading;
      RotateImageView downloading = (RotateImageView) rootView.findViewById(id);
      if (downloading == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = (PhotoView) rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tvPreviewOriginal;
      TextView tvPreviewOriginal = (TextView) rootView.findViewById(id);
      if (tvPreviewOriginal == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the inflated root is of another
      // type.
      return new ActivityImagePreviewBinding((FrameLayout) rootView, downloading, photoView,
          tvPreviewOriginal, tvSave);
    }
    // getResourceName resolves the id through the root's Resources and throws if those Resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
