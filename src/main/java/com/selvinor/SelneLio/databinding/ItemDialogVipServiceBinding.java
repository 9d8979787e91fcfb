/*
 * Binds the item_dialog_vip_service layout, a RelativeLayout root, to a content LinearLayout, five
 * text views, four guide views and an rlRoot field. Unlike the other fields, rlRoot is not looked
 * up by id: bind casts the root itself, so rlRoot and getRoot return the same object. inflate
 * builds the tree and passes it to bind, which resolves ids in declaration order, stops at the
 * first missing one and throws naming it, so a returned binding has every field non-null.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

@SuppressWarnings("ALL")
public final class ItemDialogVipServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Same object as rootView, so changes made through either reference affect the root of the item.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvPrimePrice;

  @NonNull
  public final TextView tvRealPrice;

  @NonNull
  public final TextView tvTag;

  /**
   * The four guide views are typed as plain View, so any widget class under v_guide1 to v_guide4
   * satisfies the lookup.
   */
  @NonNull
  public final View vGuide1;

  @NonNull
  public final View vGuide2;

  @NonNull
  public final View vGuide3;

  @NonNull
  public final View vGuide4;

  private ItemDialogVipServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlRoot, @NonNull TextView tvCompany,
      @NonNull TextView tvMonth, @NonNull TextView tvPrimePrice, @NonNull TextView tvRealPrice,
      @NonNull TextView tvTag, @NonNull View vGuide1, @NonNull View vGuide2, @NonNull View vGuide3,
      @NonNull View vGuide4) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rlRoot = rlRoot;
    this.tvCompany = tvCompany;
    this.tvMonth = tvMonth;
    this.tvPrimePrice = tvPrimePrice;
    this.tvRealPrice = tvRealPrice;
    this.tvTag = tvTag;
    this.vGuide1 = vGuide1;
    this.vGuide2 = vGuide2;
    this.vGuide3 = vGuide3;
    this.vGuide4 = vGuide4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogVipServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogVipServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_vip_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogVipServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout llContent = rootView.findViewById(R.id.llContent);
      if (llContent == null) {
        id = R.id.llContent;
        break missingId;
      }
      // No null check is needed because this is the root view itself rather than a lookup; a root
      // that is not a RelativeLayout throws ClassCastException here, before tvCompany is looked
      // up.
      RelativeLayout rlRoot = (RelativeLayout) rootView;
      TextView tvCompany = rootView.findViewById(R.id.tvCompany);
      if (tvCompany == null) {
        id = R.id.tvCompany;
        break missingId;
      }
      TextView tvMonth = rootView.findViewById(R.id.tvMonth);
      if (tvMonth == null) {
        id = R.id.tvMonth;
        break missingId;
      }
      TextView tvPrimePrice = rootView.findViewById(R.id.tvPrimePrice);
      if (tvPrimePrice == null) {
        id = R.id.tvPrimePrice;
        break missingId;
      }
      TextView tvRealPrice = rootView.findViewById(R.id.tvRealPrice);
      if (tvRealPrice == null) {
        id = R.id.tvRealPrice;
        break missingId;
      }
      TextView tvTag = rootView.findViewById(R.id.tvTag);
      if (tvTag == null) {
        id = R.id.tvTag;
        break missingId;
      }
      // Example: a layout with v_guide1 and v_guide2 but no v_guide3 passes the first two guide
      // checks, sets id to v_guide3 and breaks, and the thrown message names v_guide3 without
      // v_guide4 ever being checked.
      View vGuide1 = rootView.findViewById(R.id.v_guide1);
      if (vGuide1 == null) {
        id = R.id.v_guide1;
        break missingId;
      }
      View vGuide2 = rootView.findViewById(R.id.v_guide2);
      if (vGuide2 == null) {
        id = R.id.v_guide2;
        break missingId;
      }
      View vGuide3 = rootView.findViewById(R.id.v_guide3);
      if (vGuide3 == null) {
        id = R.id.v_guide3;
        break missingId;
      }
      View vGuide4 = rootView.findViewById(R.id.v_guide4);
      if (vGuide4 == null) {
        id = R.id.v_guide4;
        break missingId;
      }
      // This cast repeats the one taken for rlRoot, so both constructor arguments are the same
      // instance.
      return new ItemDialogVipServiceBinding((RelativeLayout) rootView, llContent, rlRoot,
          tvCompany, tvMonth, tvPrimePrice, tvRealPrice, tvTag, vGuide1, vGuide2, vGuide3, vGuide4);
    }
    // Reached only through a break, so id holds the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
