/*
 * Holds typed references to the views of the item_notice_system_img layout, used for a system
 * notice that shows an image. The inflate overloads create the layout and hand the root to bind.
 * bind resolves seven required children by ID and returns the holder. If any child is missing, it
 * throws an exception that names the missing ID. getRoot gives back the ConstraintLayout root.
 */
package com.prilanor.android.notice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.notice.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

public final class ItemNoticeSystemImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperConstraintLayout clImgContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivImgContent;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvImgDetail;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewMask;

  private ItemNoticeSystemImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperConstraintLayout clImgContent, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivImgContent, @NonNull ImageView ivPlay, @NonNull TextView tvImgDetail,
      @NonNull TextView tvTime, @NonNull View viewMask) {
    this.rootView = rootView;
    this.clImgContent = clImgContent;
    this.ivAvatar = ivAvatar;
    this.ivImgContent = ivImgContent;
    this.ivPlay = ivPlay;
    this.tvImgDetail = tvImgDetail;
    this.tvTime = tvTime;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeSystemImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the root has no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeSystemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the layout root, which bind needs; attaching
    // is done separately with addView, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_notice_system_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeSystemImgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order inside a labelled block; the first null breaks out with id
    // still set to that view's ID, so only the earliest missing view is reported even if several
    // are absent.
    missingId: {
      id = R.id.cl_img_content;
      SuperConstraintLayout clImgContent = rootView.findViewById(id);
      if (clImgContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_img_content;
      ImageView ivImgContent = rootView.findViewById(id);
      if (ivImgContent == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_img_detail;
      TextView tvImgDetail = rootView.findViewById(id);
      if (tvImgDetail == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // after every lookup has succeeded.
      return new ItemNoticeSystemImgBinding((ConstraintLayout) rootView, clImgContent, ivAvatar,
          ivImgContent, ivPlay, tvImgDetail, tvTime, viewMask);
    }
    // Reached only via a break, so id is the ID that findViewById could not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
