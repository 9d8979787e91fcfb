/*
 * Collects typed references into the layout_search_keyword layout, whose root is a ScrollView. It
 * holds a divider, two FrameLayouts and a SuperFrameLayout found by ID. inflate creates the tree
 * and calls bind; bind searches for those four children in turn and only builds the instance when
 * all four are found. The root is kept both as rootView and as sllKeyword, so both refer to one
 * object.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.SelneLio.R;

public final class LayoutSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View adDivider;

  @NonNull
  public final FrameLayout flHistory;

  @NonNull
  public final FrameLayout flHot;

  @NonNull
  public final SuperFrameLayout sflAd;

  @NonNull
  public final ScrollView sllKeyword;

  private LayoutSearchKeywordBinding(@NonNull ScrollView rootView, @NonNull View adDivider,
      @NonNull FrameLayout flHistory, @NonNull FrameLayout flHot, @NonNull SuperFrameLayout sflAd,
      @NonNull ScrollView sllKeyword) {
    this.rootView = rootView;
    this.adDivider = adDivider;
    this.flHistory = flHistory;
    this.flHot = flHot;
    this.sflAd = sflAd;
    this.sllKeyword = sllKeyword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root gains the parent's layout
    // params only; the explicit addView then attaches it when attachToParent is set.
    View root = inflater.inflate(R.layout.layout_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchKeywordBinding bind(@NonNull View rootView) {
    int id;
    // Order is adDivider, flHistory, flHot, sflAd; the first null stops the search, so if flHot
    // and sflAd are both absent only flHot is reported.
    missingId: {
      id = R.id.adDivider;
      View adDivider = rootView.findViewById(id);
      if (adDivider == null) {
        break missingId;
      }

      id = R.id.flHistory;
      FrameLayout flHistory = (FrameLayout) rootView.findViewById(id);
      if (flHistory == null) {
        break missingId;
      }

      id = R.id.flHot;
      FrameLayout flHot = (FrameLayout) rootView.findViewById(id);
      if (flHot == null) {
        break missingId;
      }

      id = R.id.sflAd;
      SuperFrameLayout sflAd = (SuperFrameLayout) rootView.findViewById(id);
      if (sflAd == null) {
        break missingId;
      }

      // sllKeyword is the root itself, not a searched child, so no ID check covers it.
      ScrollView sllKeyword = (ScrollView) rootView;

      return new LayoutSearchKeywordBinding((ScrollView) rootView, adDivider, flHistory, flHot,
          sflAd, sllKeyword);
    }
    // id still holds the ID that failed, and its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
