/*
 * Holds six child views of the act_user_draft layout: a ConstraintLayout, two CheckTextViews, a
 * title bar, a plain View and a ViewPager. Inflating builds the tree and hands its root to bind.
 * bind resolves the six children by ID in a fixed order and builds the instance only when all of
 * them are found; otherwise it throws with the missing ID's name.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.widget.DpTitleBar;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.selvinor.SelneLio.R;

public final class ActUserDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomTools;

  @NonNull
  public final CheckTextView ctvDeleteSelected;

  @NonNull
  public final CheckTextView ctvSelectAll;

  @NonNull
  public final DpTitleBar titleBar;

  @NonNull
  public final View viewMidDiv;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind after every view has been checked, which keeps each
   * public field non-null.
   */
  private ActUserDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomTools, @NonNull CheckTextView ctvDeleteSelected,
      @NonNull CheckTextView ctvSelectAll, @NonNull DpTitleBar titleBar,
      @NonNull View viewMidDiv, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.clBottomTools = clBottomTools;
    this.ctvDeleteSelected = ctvDeleteSelected;
    this.ctvSelectAll = ctvSelectAll;
    this.titleBar = titleBar;
    this.viewMidDiv = viewMidDiv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActUserDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActUserDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent shape the root's layout params while the
    // returned view stays the layout root. Attaching follows only on request.
    View root = inflater.inflate(R.layout.act_user_draft, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActUserDraftBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view just searched.
    missingId: {
      id = R.id.clBottomTools;
      ConstraintLayout clBottomTools = (ConstraintLayout) rootView.findViewById(id);
      if (clBottomTools == null) {
        break missingId;
      }

      id = R.id.ctvDeleteSelected;
      CheckTextView ctvDeleteSelected = (CheckTextView) rootView.findViewById(id);
      if (ctvDeleteSelected == null) {
        break missingId;
      }

      id = R.id.ctvSelectAll;
      CheckTextView ctvSelectAll = (CheckTextView) rootView.findViewById(id);
      if (ctvSelectAll == null) {
        break missingId;
      }

      id = R.id.titleBar;
      DpTitleBar titleBar = (DpTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewMidDiv;
      View viewMidDiv = rootView.findViewById(id);
      if (viewMidDiv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root given to bind is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActUserDraftBinding((ConstraintLayout) rootView, clBottomTools,
          ctvDeleteSelected, ctvSelectAll, titleBar, viewMidDiv, viewPager);
    }
    // Example: if only viewPager is missing, the five earlier lookups pass and this names
    // viewPager's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
