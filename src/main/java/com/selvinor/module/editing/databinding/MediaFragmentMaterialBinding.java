/*
 * Gives typed access to the media_fragment_material layout, which holds a SuperFrameLayout, a
 * ViewPager and a CommonTabLayout under a ConstraintLayout root. The inflate overloads end in
 * bind, which resolves the three children by ID and throws at the first one missing.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.module.editing.R;

public final class MediaFragmentMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperFrameLayout sflAdContainer;

  @NonNull
  public final ViewPager tabPager;

  @NonNull
  public final CommonTabLayout tabs;

  private MediaFragmentMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperFrameLayout sflAdContainer, @NonNull ViewPager tabPager,
      @NonNull CommonTabLayout tabs) {
    this.rootView = rootView;
    this.sflAdContainer = sflAdContainer;
    this.tabPager = tabPager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and attachToRoot is false; when
    // attachToParent is true, addView attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.media_fragment_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentMaterialBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the ID of the first one missing.
    int id;
    missingId: {
      // If both tabPager and tabs are missing, only tabPager is reported, because the lookups stop
      // at the first failure.
      id = R.id.sflAdContainer;
      SuperFrameLayout sflAdContainer = rootView.findViewById(id);
      if (sflAdContainer == null) {
        break missingId;
      }

      id = R.id.tabPager;
      ViewPager tabPager = rootView.findViewById(id);
      if (tabPager == null) {
        break missingId;
      }

      id = R.id.tabs;
      CommonTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout,
      // even after all three lookups have succeeded.
      return new MediaFragmentMaterialBinding((ConstraintLayout) rootView, sflAdContainer, tabPager,
          tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
