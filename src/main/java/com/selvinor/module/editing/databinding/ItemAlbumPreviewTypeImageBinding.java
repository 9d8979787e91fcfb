/*
 * Wraps a layout whose root view is itself the only bound view, an ImageView, so getRoot() and
 * ivPic return the same object. inflate builds the tree and hands it to bind, or callers pass an
 * existing view to bind directly.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.module.editing.R;

public final class ItemAlbumPreviewTypeImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivPic;

  private ItemAlbumPreviewTypeImageBinding(@NonNull ImageView rootView, @NonNull ImageView ivPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumPreviewTypeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumPreviewTypeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the parent's layout params, while attaching is left
    // to addView below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_album_preview_type_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumPreviewTypeImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the ImageView itself, so a root of any other type makes this cast throw
    // ClassCastException.
    ImageView ivPic = (ImageView) rootView;

    return new ItemAlbumPreviewTypeImageBinding((ImageView) rootView, ivPic);
  }
}
