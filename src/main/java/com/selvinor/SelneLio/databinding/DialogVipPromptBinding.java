/*
 * Wraps the dialog_vip_prompt layout, whose root is a RelativeLayout, and exposes six required
 * child views as typed fields. The inflate overloads build the tree and then call bind. bind finds
 * each view by its snake_case resource ID and stores it under a camelCase field, for example
 * R.id.tv_close as tvClose. The first ID with no matching view ends the lookups with a
 * NullPointerException carrying its resource name.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class DialogVipPromptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerViewWrapper rvVipServices;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvForwardCharge;

  @NonNull
  public final TextView tvVipExpiredHint;

  @NonNull
  public final TextView tvVipLoseHint;

  private DialogVipPromptBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerViewWrapper rvVipServices, @NonNull TextView tvClose,
      @NonNull TextView tvForwardCharge, @NonNull TextView tvVipExpiredHint,
      @NonNull TextView tvVipLoseHint) {
    this.rootView = rootView;
    this.rlTop = rlTop;
    this.rvVipServices = rvVipServices;
    this.tvClose = tvClose;
    this.tvForwardCharge = tvForwardCharge;
    this.tvVipExpiredHint = tvVipExpiredHint;
    this.tvVipLoseHint = tvVipLoseHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false, so the
    // returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false here so that the inflater returns the dialog's own root. The
    // optional addView afterwards attaches it, and calls addView on the parent, which must then
    // not be null.
    View root = inflater.inflate(R.layout.dialog_vip_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipPromptBinding bind(@NonNull View rootView) {
    // Carries the ID being looked up, so that a break from the labeled block leaves the failing ID
    // behind for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order; with rl_top and tv_close both absent, only rl_top is
      // reported, because the first break skips the rest.
      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_vip_services;
      RecyclerViewWrapper rvVipServices = rootView.findViewById(id);
      if (rvVipServices == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_forward_charge;
      TextView tvForwardCharge = rootView.findViewById(id);
      if (tvForwardCharge == null) {
        break missingId;
      }

      id = R.id.tv_vip_expired_hint;
      TextView tvVipExpiredHint = rootView.findViewById(id);
      if (tvVipExpiredHint == null) {
        break missingId;
      }

      id = R.id.tv_vip_lose_hint;
      TextView tvVipLoseHint = rootView.findViewById(id);
      if (tvVipLoseHint == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new DialogVipPromptBinding((RelativeLayout) rootView, rlTop, rvVipServices, tvClose,
          tvForwardCharge, tvVipExpiredHint, tvVipLoseHint);
    }
    // Builds the message from the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
