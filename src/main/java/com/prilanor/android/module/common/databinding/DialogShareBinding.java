/*
 * Binds the share dialog layout: a cancel TextView, a RecyclerViewWrapper list, a SocialView and a
 * share-friends TextView, all held under a LinearLayout root. The inflate overloads create the
 * tree and delegate to bind. bind resolves the four children in a fixed order and fails on the
 * first one it cannot find. The finished object only exposes the found views; it keeps no other
 * state.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.common.social.SocialView;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerViewWrapper recycleDialogMore;

  @NonNull
  public final SocialView socialView;

  @NonNull
  public final TextView tvShareFriends;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull RecyclerViewWrapper recycleDialogMore, @NonNull SocialView socialView,
      @NonNull TextView tvShareFriends) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.recycleDialogMore = recycleDialogMore;
    this.socialView = socialView;
    this.tvShareFriends = tvShareFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes from the XML are not turned into params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed even though attaching is false, so the inflater can generate
    // layout params for the root from it.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Tracks the last ID tried, so the exception after the block names whichever of the four views
    // was absent.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.recycle_dialog_more;
      RecyclerViewWrapper recycleDialogMore = rootView.findViewById(id);
      if (recycleDialogMore == null) {
        break missingId;
      }

      id = R.id.social_view;
      SocialView socialView = rootView.findViewById(id);
      if (socialView == null) {
        break missingId;
      }

      id = R.id.tv_share_friends;
      TextView tvShareFriends = rootView.findViewById(id);
      if (tvShareFriends == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned non-null. The cast requires the root to
      // be a LinearLayout.
      return new DialogShareBinding((LinearLayout) rootView, btnCancel, recycleDialogMore,
          socialView, tvShareFriends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
