/*
 * Binds the dialog_vip_version_a layout to a ConstraintLayout root and seven required child views
 * held in final fields. Control runs from either inflate overload through bind into the private
 * constructor. bind can also be called on a tree inflated elsewhere. A lookup that returns null
 * stops bind at once with a NullPointerException naming that view's ID, so no partly filled
 * binding is ever returned.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.ExpandRecyclerView;
import com.selvinor.SelneLio.R;

public final class DialogVipVersionABinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ExpandRecyclerView rvVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVipDesc;

  private DialogVipVersionABinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVip, @NonNull ImageView ivClose, @NonNull ImageView ivUser,
      @NonNull ExpandRecyclerView rvVip, @NonNull TextView tvName, @NonNull TextView tvTips,
      @NonNull TextView tvVipDesc) {
    this.rootView = rootView;
    this.clVip = clVip;
    this.ivClose = ivClose;
    this.ivUser = ivUser;
    this.rvVip = rvVip;
    this.tvName = tvName;
    this.tvTips = tvTips;
    this.tvVipDesc = tvVipDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipVersionABinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipVersionABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater size the root from the
    // parent's layout params but return the root, not the parent. attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_vip_version_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipVersionABinding bind(@NonNull View rootView) {
    // Updated before each findViewById, so the throw after the labeled block always names the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.clVip;
      ConstraintLayout clVip = rootView.findViewById(id);
      if (clVip == null) {
        // A null here jumps past all remaining lookups straight to the error path.
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivUser;
      ImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.rvVip;
      ExpandRecyclerView rvVip = rootView.findViewById(id);
      if (rvVip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvVipDesc;
      TextView tvVipDesc = rootView.findViewById(id);
      if (tvVipDesc == null) {
        break missingId;
      }

      // Reached only after all seven views were found; casts the passed view to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      return new DialogVipVersionABinding((ConstraintLayout) rootView, clVip, ivClose, ivUser, rvVip,
          tvName, tvTips, tvVipDesc);
    }
    // getResourceName gives the package:type/name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
