/*
 * Binds item_group_list_message, rooted at a ConstraintLayout, to typed fields for an avatar, a
 * content column, the group name, the last message, the time and one more view. The layout IDs use
 * underscore names, while the fields use camelCase forms of them. inflate creates the tree and
 * passes it to bind. bind checks the six IDs in order and throws on the first absent one, so
 * callers get either a complete binding or an exception.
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
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.notice.R;

public final class ItemGroupListMessageBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewUnreadMute;

  /**
   * Reached only from bind, once all six child views have been found.
   */
  private ItemGroupListMessageBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout llContent, @NonNull TextView tvGroupName,
      @NonNull TextView tvLastMessage, @NonNull TextView tvTime, @NonNull View viewUnreadMute) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.tvGroupName = tvGroupName;
    this.tvLastMessage = tvLastMessage;
    this.tvTime = tvTime;
    this.viewUnreadMute = viewUnreadMute;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand when asked, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.item_group_list_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListMessageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. For example, if iv_avatar and ll_content resolve but tv_group_name does not,
    // control breaks here with id equal to R.id.tv_group_name, and the remaining three lookups are
    // skipped.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_last_message;
      TextView tvLastMessage = rootView.findViewById(id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_unread_mute;
      View viewUnreadMute = rootView.findViewById(id);
      if (viewUnreadMute == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemGroupListMessageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          ivAvatar, llContent, tvGroupName, tvLastMessage, tvTime, viewUnreadMute);
    }
    // The resource name of the ID that failed becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
