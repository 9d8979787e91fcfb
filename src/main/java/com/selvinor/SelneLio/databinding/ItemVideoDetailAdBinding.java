/*
 * Binds the item_video_detail_ad layout to typed fields, either by inflating that layout or by
 * wrapping a view tree already inflated from it. Both inflate overloads end in bind, which looks
 * up each required child by id, casts the root to ConstraintLayout and builds the holder. A
 * missing child stops binding with a NullPointerException that names its resource. All fields are
 * final, so a binding keeps pointing at the same views for as long as it is held.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.SelneLio.R;

public final class ItemVideoDetailAdBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final FrameLayout flAd;
   @NonNull
   public final ImageView ivAdTag;
   @NonNull
   public final ImageView ivAvatar;
   @NonNull
   public final ImageView ivPlay;
   @NonNull
   public final LinearLayout llOperate;
   /**
    * This field is not a child lookup: bind assigns the root view itself here, so it and getRoot()
    * return the same ConstraintLayout instance.
    */
   @NonNull
   public final ConstraintLayout scrollablePager;
   @NonNull
   public final SuperFrameLayout sflAdDetail;
   @NonNull
   public final SuperFrameLayout sflAvatar;
   @NonNull
   public final TextView tvDesc;
   @NonNull
   public final TextView tvName;
   @NonNull
   public final SuperFrameLayout viewBottomMask;
   @NonNull
   public final SuperFrameLayout viewTopMask;

   /**
    * Private, so instances come only from bind, which has already checked every argument for null
    * before calling it.
    */
   private ItemVideoDetailAdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAd,
      @NonNull ImageView ivAdTag, @NonNull ImageView ivAvatar, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llOperate, @NonNull ConstraintLayout scrollablePager,
      @NonNull SuperFrameLayout sflAdDetail, @NonNull SuperFrameLayout sflAvatar, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull SuperFrameLayout viewBottomMask,
      @NonNull SuperFrameLayout viewTopMask) {
     this.rootView = rootView;
     this.flAd = flAd;
     this.ivAdTag = ivAdTag;
     this.ivAvatar = ivAvatar;
     this.ivPlay = ivPlay;
     this.llOperate = llOperate;
     this.scrollablePager = scrollablePager;
     this.sflAdDetail = sflAdDetail;
     this.sflAvatar = sflAvatar;
     this.tvDesc = tvDesc;
     this.tvName = tvName;
     this.viewBottomMask = viewBottomMask;
     this.viewTopMask = viewTopMask;
  }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      // Returns the ConstraintLayout given to the constructor, the same object held in
      // scrollablePager.
      return rootView;
   }

   @NonNull
   public static ItemVideoDetailAdBinding bind(@NonNull View rootView) {
      // Each lookup records its id so the first missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.fl_ad;
         FrameLayout flAd = rootView.findViewById(id);
         if (flAd == null) {
            break missingId;
         }

         id = R.id.iv_ad_tag;
         ImageView ivAdTag = rootView.findViewById(id);
         if (ivAdTag == null) {
            break missingId;
         }

         id = R.id.iv_avatar;
         ImageView ivAvatar = rootView.findViewById(id);
         if (ivAvatar == null) {
            break missingId;
         }

         id = R.id.iv_play;
         ImageView ivPlay = rootView.findViewById(id);
         if (ivPlay == null) {
            break missingId;
         }

         id = R.id.llOperate;
         LinearLayout llOperate = rootView.findViewById(id);
         if (llOperate == null) {
            break missingId;
         }

         // The root is cast here rather than searched for. A root that is not a ConstraintLayout
         // therefore throws ClassCastException at this point, before the remaining lookups run,
         // instead of the missing-view exception.
         ConstraintLayout scrollablePager = (ConstraintLayout) rootView;

         id = R.id.sfl_ad_detail;
         SuperFrameLayout sflAdDetail = rootView.findViewById(id);
         if (sflAdDetail == null) {
            break missingId;
         }

         id = R.id.sfl_avatar;
         SuperFrameLayout sflAvatar = rootView.findViewById(id);
         if (sflAvatar == null) {
            break missingId;
         }

         id = R.id.tv_desc;
         TextView tvDesc = rootView.findViewById(id);
         if (tvDesc == null) {
            break missingId;
         }

         id = R.id.tv_name;
         TextView tvName = rootView.findViewById(id);
         if (tvName == null) {
            break missingId;
         }

         id = R.id.view_bottom_mask;
         SuperFrameLayout viewBottomMask = rootView.findViewById(id);
         if (viewBottomMask == null) {
            break missingId;
         }

         id = R.id.view_top_mask;
         SuperFrameLayout viewTopMask = rootView.findViewById(id);
         if (viewTopMask == null) {
            break missingId;
         }

         return new ItemVideoDetailAdBinding((ConstraintLayout) rootView, flAd, ivAdTag, ivAvatar,
             ivPlay, llOperate, scrollablePager, sflAdDetail, sflAvatar, tvDesc, tvName,
             viewBottomMask, viewTopMask);
      }
      // Reached only through a break. getResourceName turns the stored integer id into its
      // package:type/entry form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ItemVideoDetailAdBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root gets no container layout params and is not attached
      // anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemVideoDetailAdBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false stops the inflater from attaching the view, while a non-null parent still
      // supplies layout params for the root. Attaching is then done by hand below.
      View root = inflater.inflate(R.layout.item_video_detail_ad, parent, false);
      // With attachToParent true, parent must be non-null because addView is called on it. The
      // view is added before bind runs, so a bind failure leaves it attached.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
