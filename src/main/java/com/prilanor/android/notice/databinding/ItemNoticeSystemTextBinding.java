/*
 * Holds typed references to the views of the item_notice_system_text layout, used for a text-only
 * system notice. inflate creates the layout and delegates to bind. bind finds each of the five
 * required children by ID and builds the holder, or throws an exception naming the first missing
 * ID.
 */
package com.prilanor.android.notice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.notice.R;

public final class ItemNoticeSystemTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llTextContent;

  @NonNull
  public final TextView tvTextContent;

  @NonNull
  public final TextView tvTextDetail;

  @NonNull
  public final TextView tvTime;

  private ItemNoticeSystemTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout llTextContent,
      @NonNull TextView tvTextContent, @NonNull TextView tvTextDetail, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llTextContent = llTextContent;
    this.tvTextContent = tvTextContent;
    this.tvTextDetail = tvTextDetail;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeSystemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeSystemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root; a non-null parent is needed
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_notice_system_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeSystemTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID just searched; the check order
    // decides which view is named when several are missing, for example ll_text_content before
    // tv_time.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_text_content;
      LinearLayout llTextContent = rootView.findViewById(id);
      if (llTextContent == null) {
        break missingId;
      }

      id = R.id.tv_text_content;
      TextView tvTextContent = rootView.findViewById(id);
      if (tvTextContent == null) {
        break missingId;
      }

      id = R.id.tv_text_detail;
      TextView tvTextDetail = rootView.findViewById(id);
      if (tvTextDetail == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Every lookup succeeded; the bound view must be a ConstraintLayout for this cast.
      return new ItemNoticeSystemTextBinding((ConstraintLayout) rootView, ivAvatar, llTextContent,
          tvTextContent, tvTextDetail, tvTime);
    }
    // Converts the ID number into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
