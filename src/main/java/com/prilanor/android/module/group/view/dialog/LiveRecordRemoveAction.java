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
    ViewUtils.createConfirmDialog(dialog.getComponent(), "\u786e\u5b9a\u5220\u9664\u8be5\u76f4\u64ad\u56de\u653e\u5417\uff1f", "\u53d6\u6d88",
        "\u5220\u9664", new LiveRecordOptionDialog$removeRecord$confirmDialog$1(dialog),
        new LiveRecordOptionDialog$removeRecord$confirmDialog$2(dialog), false, false, 128).show();
    return null;
  }
}
