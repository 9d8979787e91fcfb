/*
 * Holds typed references to the ConstraintLayout root of the item_vip_goods layout and its three
 * required children. Callers get an instance through inflate, which inflates the layout and passes
 * the root to bind, or by calling bind on an existing view. bind checks sfl_brief, tv_brief and
 * tv_label in that order and throws a NullPointerException naming the first one it cannot find.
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

import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.SelneLio.R;

public final class ItemVipGoodsBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final SuperFrameLayout sflBrief;
   @NonNull
   public final TextView tvBrief;
   @NonNull
   public final TextView tvLabel;

   private ItemVipGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperFrameLayout sflBrief, @NonNull TextView tvBrief, @NonNull TextView tvLabel) {
     this.rootView = rootView;
     this.sflBrief = sflBrief;
     this.tvBrief = tvBrief;
     this.tvLabel = tvLabel;
  }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ItemVipGoodsBinding bind(@NonNull View rootView) {
      // Each lookup records its id so the first missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.sfl_brief;
         SuperFrameLayout sflBrief = rootView.findViewById(id);
         if (sflBrief == null) {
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

         return new ItemVipGoodsBinding((ConstraintLayout) rootView, sflBrief, tvBrief, tvLabel);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater never attaches the view; attachment happens only through addView when
      // attachToParent is true, which then requires a non-null parent. bind runs after attaching,
      // so a missing view throws with the root already in the parent.
      View root = inflater.inflate(R.layout.item_vip_goods, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
