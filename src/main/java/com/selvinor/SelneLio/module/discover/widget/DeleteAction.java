/*
 * Asks for confirmation before deleting the dialog's comment; the alert's ConfirmListener, built
 * on the dialog, acts on the answer.
 */
package com.selvinor.SelneLio.module.discover.widget;

import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.model.MSquareComment;

import binding.runtime.ClickAction;

import app.feature.main.discover.comment.dialog.ConfirmListener;

public class DeleteAction extends ClickAction {
  public final DeleteClickListener owner;

  public DeleteAction(DeleteClickListener owner, String guard) {
    super(guard);
    this.owner = owner;
  }

  @Override
  public Object execute() {
    VideoCommentLongClickDialog dialog = owner.dialog;
    MSquareComment comment = dialog.comment;
    // A reply, or a comment whose replyCount is 0 or less, gets the short prompt; a top-level
    // comment with 3 replies gets the prompt warning that its replies are deleted too.
    String deleteTag = (comment.isReply || comment.replyCount <= 0) ? "确认删除这条评论？": "删除后，评论下的回复也会被删除，是否确认？";
    CommonAlertDialog alertDialog = CommonAlertDialog.create(dialog.mComponent, deleteTag, "删除", "取消");
    alertDialog.listener = new ConfirmListener(dialog);
    alertDialog.show();
    return null;
  }
}
