/*
 * Wraps the frag_search_history layout, a LinearLayout root holding an ImageView ivDelete and a
 * DpTagListView tagView. Both inflate overloads inflate the layout and pass the root to bind,
 * which resolves ivDelete then tagView and throws on the first one absent.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.common.widget.tag.DpTagListView;

public final class FragSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final DpTagListView tagView;

  private FragSearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull DpTagListView tagView) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The explicit addView below runs only on request
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.frag_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSearchHistoryBinding bind(@NonNull View rootView) {
    // If ivDelete is found but tagView is not, id ends as tagView and the message reads "Missing
    // required view with ID:" followed by that resource's full name.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tagView;
      DpTagListView tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      return new FragSearchHistoryBinding((LinearLayout) rootView, ivDelete, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
