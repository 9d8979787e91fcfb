/*
 * Wraps the frag_result_combine layout: a ConstraintLayout root with a LinearLayout llSearchNav, a
 * PagerSlidingTabStrip searchResultNav and a ViewPager searchResultVp. inflate creates the view
 * tree and optionally attaches it, then bind resolves the three children by id in that order. The
 * returned object holds direct references, so callers avoid repeated findViewById calls.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.SelneLio.R;

public final class FragResultCombineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llSearchNav;

  @NonNull
  public final PagerSlidingTabStrip searchResultNav;

  @NonNull
  public final ViewPager searchResultVp;

  private FragResultCombineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llSearchNav, @NonNull PagerSlidingTabStrip searchResultNav,
      @NonNull ViewPager searchResultVp) {
    this.rootView = rootView;
    this.llSearchNav = llSearchNav;
    this.searchResultNav = searchResultNav;
    this.searchResultVp = searchResultVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragResultCombineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragResultCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout params be built for that
    // container. addView then attaches it only if asked, and throws when parent is null.
    View root = inflater.inflate(R.layout.frag_result_combine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragResultCombineBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup jump to one shared error path with id still set to
    // the missing view. A layout lacking search_result_vp reaches the throw below with id equal to
    // search_result_vp.
    int id;
    missingId: {
      id = R.id.ll_search_nav;
      LinearLayout llSearchNav = rootView.findViewById(id);
      if (llSearchNav == null) {
        break missingId;
      }

      id = R.id.search_result_nav;
      PagerSlidingTabStrip searchResultNav = rootView.findViewById(id);
      if (searchResultNav == null) {
        break missingId;
      }

      id = R.id.search_result_vp;
      ViewPager searchResultVp = rootView.findViewById(id);
      if (searchResultVp == null) {
        break missingId;
      }

      return new FragResultCombineBinding((ConstraintLayout) rootView, llSearchNav, searchResultNav,
          searchResultVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
