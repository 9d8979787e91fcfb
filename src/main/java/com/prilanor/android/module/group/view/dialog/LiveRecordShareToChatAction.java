/*
 * The click action a guard runs for the record dialog's share-to-chat row: it reads the dialog
 * from its listener and calls shareToChat with a null argument.
 */
package com.prilanor.android.module.group.view.dialog;

import com.prilanor.android.utils.ViewUtils;

import binding.runtime.ClickAction;

import app.coroutine.CoroutineLauncher;

public class LiveRecordShareToChatAction extends ClickAction {
  public final LiveRecordShareToChatClickListener listener;

  public LiveRecordShareToChatAction(LiveRecordShareToChatClickListener listener0, String name) {
    super(name);
    listener = listener0;
  }

  @Override
  public Object execute() {
    LiveRecordOptionDialog dialog = listener.dialog;
    // The dialog runs the action itself (confirm first for a removal).
    dialog.shareToChat(null);
    // The action has no result of its own, so execute always returns null.
    return null;
  }
}
