/*
 * Binds the item_vip_service layout, whose root is itself the only bound view, a TextView. No
 * child lookup happens, so binding can fail only on a null root or on a root that is not a
 * TextView.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class ItemVipServiceBinding implements ViewBinding {
   @NonNull
   private final TextView rootView;

   @NonNull
   public final TextView tvVipServiceTerms;

   private ItemVipServiceBinding(@NonNull TextView rootView, @NonNull TextView tvVipServiceTerms) {
     this.rootView = rootView;
     this.tvVipServiceTerms = tvVipServiceTerms;
  }

   @Override
   @NonNull
   public TextView getRoot() {
      return rootView;
   }

   @NonNull
   public static ItemVipServiceBinding bind(@NonNull View rootView) {
      // Explicit check, because bind performs no lookup that would otherwise fail on a null root.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      // The same TextView instance fills both fields, so getRoot() and tvVipServiceTerms are one
      // view. A root of any other type throws ClassCastException here.
      return new ItemVipServiceBinding((TextView) rootView, (TextView) rootView);
  }

   @NonNull
   public static ItemVipServiceBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

   @NonNull
   public static ItemVipServiceBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToParent true, parent must be non-null for addView. The root comes straight
      // from this layout, so the cast in bind holds unless the layout's root type changes.
      View root = inflater.inflate(R.layout.item_vip_service, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
  }
}
