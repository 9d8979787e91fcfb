/*
 * Binds the frag_album_list layout, a SuperConstraintLayout root with a single required
 * RecyclerViewWrapper, to a typed field. The inflate overloads end in bind, which throws a
 * NullPointerException with the ID's resource name if the list view is absent.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class FragAlbumListBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvAlbumList;

  private FragAlbumListBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull RecyclerViewWrapper rvAlbumList) {
    this.rootView = rootView;
    this.rvAlbumList = rvAlbumList;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind expects. attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.frag_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAlbumListBinding bind(@NonNull View rootView) {
    // With only one lookup, id can only ever hold R.id.rv_album_list when the error path runs.
    int id;
    missingId: {
      id = R.id.rv_album_list;
      RecyclerViewWrapper rvAlbumList = rootView.findViewById(id);
      if (rvAlbumList == null) {
        break missingId;
      }

      // The root must be a SuperConstraintLayout or the cast throws ClassCastException.
      return new FragAlbumListBinding((SuperConstraintLayout) rootView, rvAlbumList);
    }
    // Names the missing view by its package:type/name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
