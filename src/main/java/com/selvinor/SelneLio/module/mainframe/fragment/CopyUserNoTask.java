/*
 * Action for the user-number tap: it posts the my_copyId event, puts the user's number on the
 * clipboard as text, then shows a success toast.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import binding.runtime.ClickAction;

import com.prilanor.android.utils.KeyboardUtil;

public class CopyUserNoTask extends ClickAction {
  public final CopyUserNoClickListener listener;

  public CopyUserNoTask(CopyUserNoClickListener listener, String pointName) {
    super(pointName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    MainMineFragment fragment;
    fragment = listener.fragment;

    fragment.postEvent("my_copyId");
    // String.valueOf turns userNo into its text form before it is copied.
    KeyboardUtil.copyToClipboard(fragment.getContext(), String.valueOf(fragment.getUser().userNo));
    fragment.showToast("复制成功");
    return null;
  }
}
