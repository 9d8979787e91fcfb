/*
 * Binds the item_vip_recharge_zoom_in layout with the same fields and ids as
 * ItemVipRechargeCommonBinding: layout_content plus four text views under a ConstraintLayout root.
 * Because of that, both layouts must declare all five ids. inflate builds the tree, optionally
 * attaches it and calls bind. bind resolves the children in order and throws a
 * NullPointerException naming the first absent one.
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

public final class ItemVipRechargeZoomInBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   /**
    * Resolved with findViewById, which checks the root before its descendants, so it equals
    * rootView only if the root itself has the layout_content id.
    */
   @NonNull
   public final ConstraintLayout layoutContent;
   @NonNull
   public final TextView tvBrief;
   @NonNull
   public final TextView tvLabel;
   @NonNull
   public final TextView tvName;
   @NonNull
   public final TextView tvPrice;

   private ItemVipRechargeZoomInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContent, @NonNull TextView tvBrief, @NonNull TextView tvLabel,
      @NonNull TextView tvName, @NonNull TextView tvPrice) {
     this.rootView = rootView;
     this.layoutContent = layoutContent;
     this.tvBrief = tvBrief;
     this.tvLabel = tvLabel;
     this.tvName = tvName;
     this.tvPrice = tvPrice;
  }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ItemVipRechargeZoomInBinding bind(@NonNull View rootView) {
      // Each lookup records its id so the first missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.layout_content;
         ConstraintLayout layoutContent = rootView.findViewById(id);
         if (layoutContent == null) {
            break missingId;
         }

         id = R.id.tv_brief;
         TextView tvBrief = rootView.findViewById(id);
         if (tvBrief == null) {
            break missingId;
         }

         id = R.id.tv_label;
         TextView tvLabel = rootView.findViewById(id);
         if (tvLabel == null) {
            break missingId;
         }

         id = R.id.tv_name;
         TextView tvName = rootView.findViewById(id);
         if (tvName == null) {
            break missingId;
         }

         id = R.id.tv_price;
         TextView tvPrice = rootView.findViewById(id);
         if (tvPrice == null) {
            break missingId;
         }

         return new ItemVipRechargeZoomInBinding((ConstraintLayout) rootView, layoutContent, tvBrief,
             tvLabel, tvName, tvPrice);
      }
      // Runs only after a break. It converts the stored id to its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ItemVipRechargeZoomInBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemVipRechargeZoomInBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false defers attachment to the addView below. When attachToParent is true, parent
      // must be non-null, and the view is attached before bind can throw.
      View root = inflater.inflate(R.layout.item_vip_recharge_zoom_in, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
