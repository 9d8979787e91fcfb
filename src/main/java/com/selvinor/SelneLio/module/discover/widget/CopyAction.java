/*
 * Copy action run through the click guard: it puts the comment's text on the clipboard using the
 * dialog's activity, shows a confirmation toast, then dismisses the dialog.
 */
package com.selvinor.SelneLio.module.discover.widget;

import binding.runtime.ClickAction;

import com.prilanor.android.utils.KeyboardUtil;

public class CopyAction extends ClickAction {
  public final CopyClickListener owner;

  public CopyAction(CopyClickListener owner, String guard) {
    super(guard);
    this.owner = owner;
  }

  @Override
  public Object execute() {
    VideoCommentLongClickDialog dialog = owner.dialog;
    KeyboardUtil.copyText(dialog.mComponent.getTheActivity(), dialog.comment.content);
    dialog.showToast("复制文本成功");
    dialog.dismiss();
    return null;
  }
}
