/*
 * Exposes the views of the module_main_activity_main layout: a FrameLayout root holding a
 * LinearLayout, a FrameLayout content area, and for each of two entries a FrameLayout, an
 * ImageView and a TextView. inflate builds the tree from the resource and hands its root to bind.
 * bind searches for eight children by ID in a fixed order and builds the instance only when all
 * are found. Otherwise it throws a NullPointerException naming the first missing ID. No field
 * aliases the root, which is reachable only through getRoot.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class ModuleMainActivityMainBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; none of the public fields refers to the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigator;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivNavCreation;

  @NonNull
  public final ImageView ivNavMine;

  @NonNull
  public final FrameLayout navCreation;

  @NonNull
  public final FrameLayout navMine;

  @NonNull
  public final TextView tvNavCreation;

  @NonNull
  public final TextView tvNavMine;

  private ModuleMainActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomNavigator, @NonNull FrameLayout container,
      @NonNull ImageView ivNavCreation, @NonNull ImageView ivNavMine,
      @NonNull FrameLayout navCreation, @NonNull FrameLayout navMine,
      @NonNull TextView tvNavCreation, @NonNull TextView tvNavMine) {
    this.rootView = rootView;
    this.bottomNavigator = bottomNavigator;
    this.container = container;
    this.ivNavCreation = ivNavCreation;
    this.ivNavMine = ivNavMine;
    this.navCreation = navCreation;
    this.navMine = navMine;
    this.tvNavCreation = tvNavCreation;
    this.tvNavMine = tvNavMine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleMainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleMainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching happens through
    // addView when attachToParent is true, so parent must be non-null then.
    View root = inflater.inflate(R.layout.module_main_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleMainActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bottomNavigator, container, ivNavCreation, ivNavMine, navCreation, navMine,
    // tvNavCreation, tvNavMine; id is updated before each, so a break leaves the first missing
    // one, e.g. R.id.navMine when the first five are found.
    missingId: {
      id = R.id.bottomNavigator;
      LinearLayout bottomNavigator = (LinearLayout) rootView.findViewById(id);
      if (bottomNavigator == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivNavCreation;
      ImageView ivNavCreation = (ImageView) rootView.findViewById(id);
      if (ivNavCreation == null) {
        break missingId;
      }

      id = R.id.ivNavMine;
      ImageView ivNavMine = (ImageView) rootView.findViewById(id);
      if (ivNavMine == null) {
        break missingId;
      }

      id = R.id.navCreation;
      FrameLayout navCreation = (FrameLayout) rootView.findViewById(id);
      if (navCreation == null) {
        break missingId;
      }

      id = R.id.navMine;
      FrameLayout navMine = (FrameLayout) rootView.findViewById(id);
      if (navMine == null) {
        break missingId;
      }

      id = R.id.tvNavCreation;
      TextView tvNavCreation = (TextView) rootView.findViewById(id);
      if (tvNavCreation == null) {
        break missingId;
      }

      id = R.id.tvNavMine;
      TextView tvNavMine = (TextView) rootView.findViewById(id);
      if (tvNavMine == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed, so a missing child is reported
      // before a root that is not a FrameLayout would throw ClassCastException.
      return new ModuleMainActivityMainBinding((FrameLayout) rootView, bottomNavigator, container,
          ivNavCreation, ivNavMine, navCreation, navMine, tvNavCreation, tvNavMine);
    }
    // getResourceName converts the stored ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
