package com.prilanor.android.module.group.view.dialog;

import com.prilanor.android.utils.ViewUtils;

import binding.runtime.ClickAction;

/**
 * Guard action for removing a record. It only builds and shows a confirmation dialog, handing that
 * dialog two callbacks bound to the option dialog.
 */
public class LiveRecordRemoveAction extends ClickAction {
  public final LiveRecordRemoveClickListener listener;

  public LiveRecordRemoveAction(LiveRecordRemoveClickListener listener0, String name) {
    super(name);
    listener = listener0;
  }

  @Override
  public Object execute() {
    LiveRecordOptionDialog dialog = listener.dialog;
    // The dialog runs the action itself (confirm first for a removal).
    dialog.removeRecord(null);
    return null;
  }
}
