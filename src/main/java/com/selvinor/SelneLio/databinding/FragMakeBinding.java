/*
 * Wraps the frag_make layout, a ConstraintLayout root with six children: a SimpleShadow filter
 * button, a LoadingView, a StateView, a CommonTabLayout, a filter TextView and a ViewPager. bind
 * looks each child up by id in field order and stops at the first that is absent. Both inflate
 * overloads funnel into bind, so a binding object only exists with every field non-null.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.widget.StateView;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.prilanor.android.progressive.loading.LoadingView;
import com.prilanor.android.view.core.container.SimpleShadow;
import com.selvinor.SelneLio.R;

public final class FragMakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleShadow btnFilter;

  @NonNull
  public final LoadingView flLoading;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final CommonTabLayout tabData;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final ViewPager vpData;

  private FragMakeBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleShadow btnFilter,
      @NonNull LoadingView flLoading, @NonNull StateView stateView,
      @NonNull CommonTabLayout tabData, @NonNull TextView tvFilter, @NonNull ViewPager vpData) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.flLoading = flLoading;
    this.stateView = stateView;
    this.tabData = tabData;
    this.tvFilter = tvFilter;
    this.vpData = vpData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMakeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container from which to build the root's XML
    // layout params, so they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMakeBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a lookup returns null the labeled break leaves
    // id pointing at that view. For example, with tab_data missing, btnFilter, flLoading and
    // state_view are found, then the break reports tab_data.
    int id;
    missingId: {
      id = R.id.btnFilter;
      SimpleShadow btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.flLoading;
      LoadingView flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tab_data;
      CommonTabLayout tabData = rootView.findViewById(id);
      if (tabData == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.vp_data;
      ViewPager vpData = rootView.findViewById(id);
      if (vpData == null) {
        break missingId;
      }

      return new FragMakeBinding((ConstraintLayout) rootView, btnFilter, flLoading, stateView,
          tabData, tvFilter, vpData);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
