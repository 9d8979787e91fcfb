/*
 * Binds the album label layout, a RelativeLayout root holding a CheckTextView for selection and a
 * date TextView, into a typed holder. inflate creates the view and hands it to bind, which
 * resolves both children by id and throws if either is absent. Callers therefore only ever see
 * complete bindings.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.core.checked.CheckTextView;

public final class AlbumItemLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckTextView mediaCtvAlbumSelect;

  @NonNull
  public final TextView mediaTvAlbumDate;

  /**
   * Only bind constructs instances, and only once both children have been found.
   */
  private AlbumItemLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckTextView mediaCtvAlbumSelect, @NonNull TextView mediaTvAlbumDate) {
    this.rootView = rootView;
    this.mediaCtvAlbumSelect = mediaCtvAlbumSelect;
    this.mediaTvAlbumDate = mediaTvAlbumDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned root is this layout's view rather than the
    // parent; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.album_item_label, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemLabelBinding bind(@NonNull View rootView) {
    // Jumps to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.media_ctv_album_select;
      CheckTextView mediaCtvAlbumSelect = rootView.findViewById(id);
      if (mediaCtvAlbumSelect == null) {
        break missingId;
      }

      id = R.id.media_tv_album_date;
      TextView mediaTvAlbumDate = rootView.findViewById(id);
      if (mediaTvAlbumDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new AlbumItemLabelBinding((RelativeLayout) rootView, mediaCtvAlbumSelect,
          mediaTvAlbumDate);
    }
    // Reached only by break. If the date view is missing, id is R.id.media_tv_album_date and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
