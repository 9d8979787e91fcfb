/*
 * Holds typed references to the views of dialog_circle_share: two RecyclerViewWrapper lists, a
 * title, a cancel text and two divider views. Both inflate overloads end in bind. bind looks up
 * each view under the root and builds an instance only when all six are found, so no field is ever
 * null.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class DialogCircleShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvShareOperating;

  @NonNull
  public final RecyclerViewWrapper rvSharePlatform;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineCenter;

  private DialogCircleShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewWrapper rvShareOperating,
      @NonNull RecyclerViewWrapper rvSharePlatform, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle, @NonNull View viewLine, @NonNull View viewLineCenter) {
    this.rootView = rootView;
    this.rvShareOperating = rvShareOperating;
    this.rvSharePlatform = rvSharePlatform;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLineCenter = viewLineCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCircleShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflation gets no parent layout params, so layout_ attributes on the
    // layout's root are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCircleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself. When attachToParent is true, the root is added with
    // addView afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_circle_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCircleShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is overwritten before each one. When a lookup returns
    // null, the labeled break leaves id on that view, so the message names exactly the first
    // missing view, such as view_line_center if the other five resolve.
    missingId: {
      id = R.id.rvShareOperating;
      RecyclerViewWrapper rvShareOperating = rootView.findViewById(id);
      if (rvShareOperating == null) {
        break missingId;
      }

      id = R.id.rvSharePlatform;
      RecyclerViewWrapper rvSharePlatform = rootView.findViewById(id);
      if (rvSharePlatform == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_center;
      View viewLineCenter = rootView.findViewById(id);
      if (viewLineCenter == null) {
        break missingId;
      }

      // rootView has to be the layout's ConstraintLayout root; passing a child view instead makes
      // this cast fail.
      return new DialogCircleShareBinding((ConstraintLayout) rootView, rvShareOperating,
          rvSharePlatform, tvCancel, tvTitle, viewLine, viewLineCenter);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
