/*
 * Gives typed, non-null access to the send button and the comment input of the dialog_comment_send
 * layout. The inflate overloads pass the inflated root to bind, which finds both views by id and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class DialogCommentSendBinding implements ViewBinding {
  /**
   * Set from the root passed to bind, which is cast to ConstraintLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText edtComment;

  private DialogCommentSendBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSend,
      @NonNull EditText edtComment) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.edtComment = edtComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root reaches bind; attaching is done below, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_comment_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentSendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this labelled block, skipping the return, with id naming the
    // missing view.
    missingId: {
      id = R.id.btnSend;
      TextView btnSend = (TextView) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EditText edtComment = (EditText) rootView.findViewById(id);
      if (edtComment == null) {
        break missingId;
      }

      return new DialogCommentSendBinding((ConstraintLayout) rootView, btnSend, edtComment);
    }
    // If btnSend is absent, edtComment is never looked up, and the message names the btnSend
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
