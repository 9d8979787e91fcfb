/*
 * Gives typed access to the views of the item_permission layout, a SuperLinearLayout root with two
 * CheckTextView children. Both inflate overloads expand the layout and pass its root to bind. bind
 * finds each child by id and either builds the binding or throws, naming the first id that was
 * absent.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.core.container.SuperLinearLayout;

public final class ItemPermissionBinding implements ViewBinding {
  @NonNull
  private final SuperLinearLayout rootView;

  @NonNull
  public final CheckTextView ctvPermissionDesc;

  @NonNull
  public final CheckTextView ctvPermissionName;

  private ItemPermissionBinding(@NonNull SuperLinearLayout rootView,
      @NonNull CheckTextView ctvPermissionDesc, @NonNull CheckTextView ctvPermissionName) {
    this.rootView = rootView;
    this.ctvPermissionDesc = ctvPermissionDesc;
    this.ctvPermissionName = ctvPermissionName;
  }

  @Override
  @NonNull
  public SuperLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root its layout params, while false keeps the root
    // detached. Attaching is left to addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it still holds the id that was not found,
    // and the exception names that view.
    missingId: {
      id = R.id.ctvPermissionDesc;
      CheckTextView ctvPermissionDesc = (CheckTextView) rootView.findViewById(id);
      if (ctvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.ctvPermissionName;
      CheckTextView ctvPermissionName = (CheckTextView) rootView.findViewById(id);
      if (ctvPermissionName == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a SuperLinearLayout.
      return new ItemPermissionBinding((SuperLinearLayout) rootView, ctvPermissionDesc,
          ctvPermissionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
