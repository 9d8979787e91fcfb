/*
 * Binds the single ImageView of layout media_lite_thumb_list_item under a SuperRelativeLayout
 * root. inflate creates the layout and delegates to bind, which fails with a named-id exception
 * when the image view is absent.
 */
package com.selvinor.module.tpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.selvinor.module.tpl.R;

public final class MediaLiteThumbListItemBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final ImageView mediaItemIvThumb;

  private MediaLiteThumbListItemBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull ImageView mediaItemIvThumb) {
    this.rootView = rootView;
    this.mediaItemIvThumb = mediaItemIvThumb;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLiteThumbListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLiteThumbListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from the parent, then attaches only when
    // asked; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.media_lite_thumb_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLiteThumbListItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when the required view is missing.
    int id;
    missingId: {
      // The only required lookup, so a failure here always reports media_item_iv_thumb.
      id = R.id.media_item_iv_thumb;
      ImageView mediaItemIvThumb = (ImageView) rootView.findViewById(id);
      if (mediaItemIvThumb == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a wrong root type raises ClassCastException
      // instead of the missing-view error.
      return new MediaLiteThumbListItemBinding((SuperRelativeLayout) rootView, mediaItemIvThumb);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
