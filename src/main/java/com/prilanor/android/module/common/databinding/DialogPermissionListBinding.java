/*
 * Binds the dialog_permission_list layout: a grant TextView, a close ImageView, a title TextView
 * and an ExpandRecyclerView, all inside a ConstraintLayout root. The inflate overloads inflate the
 * layout and pass the result to bind. bind finds every child by id and either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.recycler.ExpandRecyclerView;

public final class DialogPermissionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGrant;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as a TextView, not a list, even though its id is rvPermissionTitle; bind looks it up as
   * a TextView.
   */
  @NonNull
  public final TextView rvPermissionTitle;

  @NonNull
  public final ExpandRecyclerView rvPermissions;

  private DialogPermissionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGrant, @NonNull ImageView ivClose, @NonNull TextView rvPermissionTitle,
      @NonNull ExpandRecyclerView rvPermissions) {
    this.rootView = rootView;
    this.btnGrant = btnGrant;
    this.ivClose = ivClose;
    this.rvPermissionTitle = rvPermissionTitle;
    this.rvPermissions = rvPermissions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does when asked. So parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_permission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionListBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order btnGrant, ivClose, rvPermissionTitle, rvPermissions. On a break,
    // id is left holding the one whose lookup returned null.
    missingId: {
      id = R.id.btnGrant;
      TextView btnGrant = rootView.findViewById(id);
      if (btnGrant == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvPermissionTitle;
      TextView rvPermissionTitle = rootView.findViewById(id);
      if (rvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.rvPermissions;
      ExpandRecyclerView rvPermissions = rootView.findViewById(id);
      if (rvPermissions == null) {
        break missingId;
      }

      // All four views exist at this point; the cast demands that rootView be a ConstraintLayout.
      return new DialogPermissionListBinding((ConstraintLayout) rootView, btnGrant, ivClose,
          rvPermissionTitle, rvPermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
