/*
 * Binds the children of the dialog_square_share layout, a ConstraintLayout root, to typed final
 * fields: two RecyclerViewWrapper lists, a Group, two text views and two plain View fields.
 * inflate builds the layout and passes its root to bind. bind looks up the seven IDs in order and
 * either builds the binding or throws, naming the first ID it did not find.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class DialogSquareShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies visibility changes to the views whose IDs it references,
   * rather than acting as a container for them.
   */
  @NonNull
  public final Group groupShare;

  @NonNull
  public final RecyclerViewWrapper rvSharePlatform;

  @NonNull
  public final RecyclerViewWrapper rvTools;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind stores viewLine and viewLineCenter without a cast, so a view of any class with the
   * matching ID is accepted.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineCenter;

  private DialogSquareShareBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupShare,
      @NonNull RecyclerViewWrapper rvSharePlatform, @NonNull RecyclerViewWrapper rvTools,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle, @NonNull View viewLine,
      @NonNull View viewLineCenter) {
    this.rootView = rootView;
    this.groupShare = groupShare;
    this.rvSharePlatform = rvSharePlatform;
    this.rvTools = rvTools;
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
  public static DialogSquareShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSquareShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attachment happens through the
    // addView below, so bind always receives a detached or freshly attached root.
    View root = inflater.inflate(R.layout.dialog_square_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSquareShareBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return to the throw, with id left at the failing ID. If
    // rv_tools is missing, groupShare and rv_share_platform resolve, id stays R.id.rv_tools, and
    // the message names that resource.
    missingId: {
      id = R.id.groupShare;
      Group groupShare = (Group) rootView.findViewById(id);
      if (groupShare == null) {
        break missingId;
      }

      id = R.id.rv_share_platform;
      RecyclerViewWrapper rvSharePlatform = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvSharePlatform == null) {
        break missingId;
      }

      id = R.id.rv_tools;
      RecyclerViewWrapper rvTools = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_center;
      View viewLineCenter = rootView.findViewById(id);
      if (viewLineCenter == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root is cast to ConstraintLayout, so a
      // root of another class fails here with ClassCastException.
      return new DialogSquareShareBinding((ConstraintLayout) rootView, groupShare, rvSharePlatform,
          rvTools, tvCancel, tvTitle, viewLine, viewLineCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
