/*
 * Inflates or wraps the header_template_album layout and exposes its ConstraintLayout root and its
 * one required ImageView as final fields. Both inflate overloads funnel into bind, which looks the
 * image up by id and either builds the binding or throws with the missing resource name, so a
 * returned binding never holds a null view.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

/**
 * 相册 header
 */
@SuppressWarnings("ALL")
public final class HeaderTemplateAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlbumHeader;

  private HeaderTemplateAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlbumHeader) {
    this.rootView = rootView;
    this.ivAlbumHeader = ivAlbumHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTemplateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTemplateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // that parent without attaching, and attaching is done separately below so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.header_template_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTemplateAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error path
    // with id set to the view that was not found.
    missingId: {
      ImageView ivAlbumHeader = rootView.findViewById(R.id.ivAlbumHeader);
      if (ivAlbumHeader == null) {
        id = R.id.ivAlbumHeader;
        break missingId;
      }
      return new HeaderTemplateAlbumBinding((ConstraintLayout) rootView, ivAlbumHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
