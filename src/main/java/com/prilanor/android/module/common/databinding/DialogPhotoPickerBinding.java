/*
 * Exposes the three TextViews of dialog_photo_picker (camera_btn, cancel_btn, photo_album_btn) as
 * typed fields over a LinearLayout root. Both inflate paths go through bind, and only bind calls
 * the private constructor. So each instance comes from a root in which all three ids were found.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class DialogPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView photoAlbumBtn;

  private DialogPhotoPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraBtn,
      @NonNull TextView cancelBtn, @NonNull TextView photoAlbumBtn) {
    this.rootView = rootView;
    this.cameraBtn = cameraBtn;
    this.cancelBtn = cancelBtn;
    this.photoAlbumBtn = photoAlbumBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use its layout params, while attaching is done separately
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoPickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding that lookup. For example, if only the first two views were found, the message names
    // photo_album_btn.
    missingId: {
      id = R.id.camera_btn;
      TextView cameraBtn = rootView.findViewById(id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.photo_album_btn;
      TextView photoAlbumBtn = rootView.findViewById(id);
      if (photoAlbumBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new DialogPhotoPickerBinding((LinearLayout) rootView, cameraBtn, cancelBtn,
          photoAlbumBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
