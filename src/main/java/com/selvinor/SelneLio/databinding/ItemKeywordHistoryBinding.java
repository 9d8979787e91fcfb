/*
 * Wraps the keyword history item layout in a holder whose root is a RelativeLayout. inflate builds
 * R.layout.item_keyword_history, optionally attaches it, and calls bind. bind looks up three
 * children by ID and exposes the root a second time as rlRoot. After all lookups succeed, the
 * private constructor stores the five references. A missing ID ends in a NullPointerException
 * naming it.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class ItemKeywordHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flClear;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Refers to the same object as the private root. Changes through rlRoot also change what
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvKeyword;

  private ItemKeywordHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flClear, @NonNull ImageView ivIcon, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvKeyword) {
    this.rootView = rootView;
    this.flClear = flClear;
    this.ivIcon = ivIcon;
    this.rlRoot = rlRoot;
    this.tvKeyword = tvKeyword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeywordHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's XML layout parameters are not applied until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeywordHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent but not attached, so addView below can attach it. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_keyword_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeywordHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.fl_clear;
      FrameLayout flClear = rootView.findViewById(id);
      if (flClear == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // rlRoot is taken from the root by cast, not by findViewById, so it has no missing-ID check
      // and id is not updated. A non-RelativeLayout root throws ClassCastException here, before
      // tv_keyword is looked up.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_keyword;
      TextView tvKeyword = rootView.findViewById(id);
      if (tvKeyword == null) {
        break missingId;
      }

      return new ItemKeywordHistoryBinding((RelativeLayout) rootView, flClear, ivIcon, rlRoot,
          tvKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
