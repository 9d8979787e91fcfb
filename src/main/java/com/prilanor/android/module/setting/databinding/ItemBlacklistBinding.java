/*
 * Holds typed references to the views of the item_blacklist layout: a RelativeLayout root, an
 * avatar image, two text views and a divider. inflate creates the layout and passes the new root
 * to bind, or a caller can hand an already inflated root straight to bind. bind looks up each
 * child by id and builds the binding only when all four are found; otherwise it throws a
 * NullPointerException that names the missing id.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;

public final class ItemBlacklistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvBlacklist;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewDivider;

  private ItemBlacklistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvBlacklist, @NonNull TextView tvName, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvBlacklist = tvBlacklist;
    this.tvName = tvName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and the view is not attached
   * anywhere.
   */
  @NonNull
  public static ItemBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, addView below does
    // it. That flag needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlacklistBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. Only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_blacklist;
      TextView tvBlacklist = rootView.findViewById(id);
      if (tvBlacklist == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new ItemBlacklistBinding((RelativeLayout) rootView, ivAvatar, tvBlacklist, tvName,
          viewDivider);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing avatar is reported by its iv_avatar entry rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
