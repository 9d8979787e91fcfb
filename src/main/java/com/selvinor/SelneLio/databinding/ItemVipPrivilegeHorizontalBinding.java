/*
 * Wraps the item_vip_privilege_horizontal layout. Its fields and ids are the same as in
 * ItemVipPrivilegeBinding, so both layouts must declare ivImg, tvSubtitle and tvTitle. inflate
 * builds the view tree from this layout, optionally adds it to the parent and delegates to bind.
 * bind resolves the three children in order and throws a NullPointerException naming the first
 * missing id.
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

import com.selvinor.SelneLio.R;

public final class ItemVipPrivilegeHorizontalBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView ivImg;
   @NonNull
   public final TextView tvSubtitle;
   @NonNull
   public final TextView tvTitle;

   private ItemVipPrivilegeHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImg, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
     this.rootView = rootView;
     this.ivImg = ivImg;
     this.tvSubtitle = tvSubtitle;
     this.tvTitle = tvTitle;
  }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ItemVipPrivilegeHorizontalBinding bind(@NonNull View rootView) {
      // Each lookup records its id so the first missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.ivImg;
         ImageView ivImg = rootView.findViewById(id);
         if (ivImg == null) {
            break missingId;
         }

         id = R.id.tvSubtitle;
         TextView tvSubtitle = rootView.findViewById(id);
         if (tvSubtitle == null) {
            break missingId;
         }

         id = R.id.tvTitle;
         TextView tvTitle = rootView.findViewById(id);
         if (tvTitle == null) {
            break missingId;
         }

         return new ItemVipPrivilegeHorizontalBinding((ConstraintLayout) rootView, ivImg,
             tvSubtitle, tvTitle);
      }
      // Reached only through a break. The id is converted to its resource name so the message
      // shows which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ItemVipPrivilegeHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemVipPrivilegeHorizontalBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps the inflater from attaching the view, while a given parent still sets the
      // root's layout params. Manual attachment below requires a non-null parent whenever
      // attachToParent is true.
      View root = inflater.inflate(R.layout.item_vip_privilege_horizontal, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
