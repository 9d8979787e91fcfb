/*
 * Binds the media_fragment_photo_album_bucket layout, whose root is itself the
 * RecyclerViewWrapper, so getRoot and list refer to the same view. bind does no child lookup; it
 * checks for null and casts the root.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class MediaFragmentPhotoAlbumBucketBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewWrapper rootView;

  @NonNull
  public final RecyclerViewWrapper list;

  private MediaFragmentPhotoAlbumBucketBinding(@NonNull RecyclerViewWrapper rootView,
      @NonNull RecyclerViewWrapper list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentPhotoAlbumBucketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentPhotoAlbumBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView runs when attachToParent is true.
    View root = inflater.inflate(R.layout.media_fragment_photo_album_bucket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentPhotoAlbumBucketBinding bind(@NonNull View rootView) {
    // With no findViewById there is no missing-id path, so a null root is rejected explicitly with
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RecyclerViewWrapper fails here with ClassCastException.
    RecyclerViewWrapper list = (RecyclerViewWrapper) rootView;

    return new MediaFragmentPhotoAlbumBucketBinding((RecyclerViewWrapper) rootView, list);
  }
}
