/*
 * Binds the fragment_personal layout, whose root is a DragCoordinatorLayout, to fields for that
 * root and three children: a PersonalAppBarLayout header, a PersonalTitleBar and a ViewPager.
 * inflate creates the tree and bind resolves the children by ID. bind returns a complete binding
 * or throws for the first missing child.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.widget.PersonalAppBarLayout;
import com.prilanor.android.module.personal.widget.PersonalTitleBar;
import com.prilanor.android.module.widget.DragCoordinatorLayout;

public final class FragmentPersonalBinding implements ViewBinding {
  @NonNull
  private final DragCoordinatorLayout rootView;

  /**
   * This refers to the same object as rootView, because bind takes the root itself instead of
   * searching for a child with that ID.
   */
  @NonNull
  public final DragCoordinatorLayout dragRoot;

  @NonNull
  public final PersonalAppBarLayout header;

  @NonNull
  public final PersonalTitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentPersonalBinding(@NonNull DragCoordinatorLayout rootView,
      @NonNull DragCoordinatorLayout dragRoot, @NonNull PersonalAppBarLayout header,
      @NonNull PersonalTitleBar titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dragRoot = dragRoot;
    this.header = header;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DragCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This view is taken from the root by a cast with no lookup. No id is set for it, so it can
      // never be the view the error message names.
      DragCoordinatorLayout dragRoot = (DragCoordinatorLayout) rootView;

      // The three children are looked up in field order. findViewById searches the root and its
      // descendants, so they can sit at any depth.
      id = R.id.header;
      PersonalAppBarLayout header = (PersonalAppBarLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.titleBar;
      PersonalTitleBar titleBar = (PersonalTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentPersonalBinding((DragCoordinatorLayout) rootView, dragRoot, header,
          titleBar, viewPager);
    }
    // Reached only by a break, with id holding header, titleBar or viewPager, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
