/*
 * Binds the layout_bottom_pay_help_8b5534 layout: a ConstraintLayout root holding two divider
 * views and three text views. inflate builds the tree from that layout, optionally adds it to the
 * parent, and calls bind. bind resolves divider1, divider2, tvInvalid, tvPrivacy and tvPurchase in
 * that order and throws a NullPointerException naming the first one that is missing.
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

import com.selvinor.SelneLio.R;

public final class LayoutBottomPayHelp8b5534Binding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   /**
    * Typed as plain View, so any widget carrying this id satisfies the lookup; only its presence
    * is checked.
    */
   @NonNull
   public final View divider1;
   @NonNull
   public final View divider2;
   @NonNull
   public final TextView tvInvalid;
   @NonNull
   public final TextView tvPrivacy;
   @NonNull
   public final TextView tvPurchase;

   private LayoutBottomPayHelp8b5534Binding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView tvInvalid,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPurchase) {
     this.rootView = rootView;
     this.divider1 = divider1;
     this.divider2 = divider2;
     this.tvInvalid = tvInvalid;
     this.tvPrivacy = tvPrivacy;
     this.tvPurchase = tvPurchase;
  }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static LayoutBottomPayHelp8b5534Binding bind(@NonNull View rootView) {
      // Each lookup records its id so the first missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.divider1;
         View divider1 = rootView.findViewById(id);
         if (divider1 == null) {
            break missingId;
         }

         id = R.id.divider2;
         View divider2 = rootView.findViewById(id);
         if (divider2 == null) {
            break missingId;
         }

         id = R.id.tvInvalid;
         TextView tvInvalid = rootView.findViewById(id);
         if (tvInvalid == null) {
            break missingId;
         }

         id = R.id.tvPrivacy;
         TextView tvPrivacy = rootView.findViewById(id);
         if (tvPrivacy == null) {
            break missingId;
         }

         id = R.id.tvPurchase;
         TextView tvPurchase = rootView.findViewById(id);
         if (tvPurchase == null) {
            break missingId;
         }

         return new LayoutBottomPayHelp8b5534Binding((ConstraintLayout) rootView, divider1, divider2,
             tvInvalid, tvPrivacy, tvPurchase);
      }
      // Reached only through a break. getResourceName gives the package:type/entry name of the
      // failed id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static LayoutBottomPayHelp8b5534Binding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutBottomPayHelp8b5534Binding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is told not to attach the view, though a given parent still provides layout
      // params. Manual attachment needs a non-null parent when attachToParent is true, and it
      // happens before bind, so a failure leaves the view attached.
      View root = inflater.inflate(R.layout.layout_bottom_pay_help_8b5534, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
