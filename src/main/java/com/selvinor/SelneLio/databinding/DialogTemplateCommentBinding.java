/*
 * Binds the children of the dialog_template_comment layout, a ConstraintLayout root, to typed
 * final fields, among them a DpDragRefreshRecyclerView. inflate builds the layout and passes the
 * root to bind. bind resolves six IDs in order and either constructs the binding or throws, naming
 * the first missing ID.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;

public final class DialogTemplateCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final DpDragRefreshRecyclerView rvComment;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final View viewBottomDivider;

  private DialogTemplateCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnSend,
      @NonNull DpDragRefreshRecyclerView rvComment, @NonNull TextView tvComment,
      @NonNull TextView tvCommentNum, @NonNull View viewBottomDivider) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.rvComment = rvComment;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.viewBottomDivider = viewBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters for the root without
    // attaching it. The attachToParent flag is honoured separately by the addView below.
    View root = inflater.inflate(R.layout.dialog_template_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnClose, btnSend, rvComment, tvComment, tvCommentNum,
    // view_bottom_divider, and the first null breaks out here with id still set. If btnClose
    // resolves but btnSend does not, id is R.id.btnSend and the exception names that resource.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = (TextView) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.rvComment;
      // The cast means a view with this ID but of another class fails with ClassCastException, not
      // through the missing-view branch.
      DpDragRefreshRecyclerView rvComment = (DpDragRefreshRecyclerView) rootView.findViewById(id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = (TextView) rootView.findViewById(id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.view_bottom_divider;
      View viewBottomDivider = rootView.findViewById(id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root is cast to ConstraintLayout
      // to match getRoot's return type.
      return new DialogTemplateCommentBinding((ConstraintLayout) rootView, btnClose, btnSend,
          rvComment, tvComment, tvCommentNum, viewBottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
