/*
 * Binds the album_title_bar layout, a RelativeLayout root holding three CheckTextView children,
 * into typed fields. It is used standalone through inflate and also nested, when AlbumPagerBinding
 * passes its actionBar container to bind. bind looks the children up in order and throws naming
 * the first missing ID, so a nested failure surfaces through the outer binding's bind call.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.core.checked.CheckTextView;

public final class AlbumTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckTextView albumCtvActionNext;

  @NonNull
  public final CheckTextView albumCtvActionTitle;

  @NonNull
  public final CheckTextView albumCtvActionUp;

  private AlbumTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckTextView albumCtvActionNext, @NonNull CheckTextView albumCtvActionTitle,
      @NonNull CheckTextView albumCtvActionUp) {
    this.rootView = rootView;
    this.albumCtvActionNext = albumCtvActionNext;
    this.albumCtvActionTitle = albumCtvActionTitle;
    this.albumCtvActionUp = albumCtvActionUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind searches the returned view, not parent. Here parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.album_title_bar, parent, false);
    // A true attachToParent needs a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps to the error path below with id still holding the ID that was not found.
    missingId: {
      id = R.id.albumCtvActionNext;
      CheckTextView albumCtvActionNext = rootView.findViewById(id);
      if (albumCtvActionNext == null) {
        break missingId;
      }

      id = R.id.albumCtvActionTitle;
      CheckTextView albumCtvActionTitle = rootView.findViewById(id);
      if (albumCtvActionTitle == null) {
        break missingId;
      }

      id = R.id.albumCtvActionUp;
      CheckTextView albumCtvActionUp = rootView.findViewById(id);
      if (albumCtvActionUp == null) {
        break missingId;
      }

      // When reached through AlbumPagerBinding, this cast checks that the included container is a
      // RelativeLayout.
      return new AlbumTitleBarBinding((RelativeLayout) rootView, albumCtvActionNext,
          albumCtvActionTitle, albumCtvActionUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
