/*
 * Wraps the draft item layout in a holder with typed references to its child views. inflate builds
 * the tree from R.layout.item_draft, adds it to a parent if asked, and passes the root to bind.
 * bind finds five children by ID and hands them to the private constructor, which stores each in a
 * public final field. The root is kept private and reached through getRoot. If any of the five IDs
 * is absent, bind throws NullPointerException naming the first missing resource, and a root that
 * is not a SuperConstraintLayout fails its cast with ClassCastException.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;

public final class ItemDraftBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final CheckImageView civCheck;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvModifyDate;

  @NonNull
  public final TextView tvModifyTime;

  @NonNull
  public final TextView tvMsg;

  private ItemDraftBinding(@NonNull SuperConstraintLayout rootView, @NonNull CheckImageView civCheck,
      @NonNull ImageView ivCover, @NonNull TextView tvModifyDate, @NonNull TextView tvModifyTime,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.civCheck = civCheck;
    this.ivCover = ivCover;
    this.tvModifyDate = tvModifyDate;
    this.tvModifyTime = tvModifyTime;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams of that parent's type, but attaching is
    // left to addView below. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Any break leaves this labeled block and skips the return. id then still holds the ID whose
    // lookup came back null, and the error path uses it.
    missingId: {
      id = R.id.civ_check;
      CheckImageView civCheck = rootView.findViewById(id);
      if (civCheck == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_modify_date;
      TextView tvModifyDate = rootView.findViewById(id);
      if (tvModifyDate == null) {
        break missingId;
      }

      id = R.id.tv_modify_time;
      TextView tvModifyTime = rootView.findViewById(id);
      if (tvModifyTime == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ItemDraftBinding((SuperConstraintLayout) rootView, civCheck, ivCover,
          tvModifyDate, tvModifyTime, tvMsg);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
