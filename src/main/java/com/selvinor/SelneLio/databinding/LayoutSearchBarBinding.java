/*
 * Holds references to the views of layout_search_bar, whose root is a RelativeLayout holding an
 * EditText, two image views, a nested RelativeLayout and a TextView. The inflate overloads inflate
 * the layout detached, optionally add it to a parent, and call bind, which performs the lookups.
 * searchBar is the root itself, so searchBar and getRoot refer to the same view.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class LayoutSearchBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etEnter;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Nested RelativeLayout found by R.id.rlBox; unlike searchBar, it is a child rather than the
   * root.
   */
  @NonNull
  public final RelativeLayout rlBox;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final TextView tvCancel;

  private LayoutSearchBarBinding(@NonNull RelativeLayout rootView, @NonNull EditText etEnter,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch, @NonNull RelativeLayout rlBox,
      @NonNull RelativeLayout searchBar, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etEnter = etEnter;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rlBox = rlBox;
    this.searchBar = searchBar;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_bar, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches etEnter, ivClear, ivSearch, rlBox and then tvCancel, ending at the first null with id
   * naming it. For example, a layout lacking only tvCancel gets through the other four lookups and
   * the cast, then fails on R.id.tvCancel.
   */
  @NonNull
  public static LayoutSearchBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.etEnter;
      EditText etEnter = rootView.findViewById(id);
      if (etEnter == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rlBox;
      RelativeLayout rlBox = rootView.findViewById(id);
      if (rlBox == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, after rlBox and before tvCancel is checked.
      RelativeLayout searchBar = (RelativeLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new LayoutSearchBarBinding((RelativeLayout) rootView, etEnter, ivClear, ivSearch, rlBox,
          searchBar, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
