/*
 * Wraps a click on the record dialog's share-to-chat row in a click guard with no conditions,
 * whose action calls the dialog's shareToChat, between the dialog's pre- and post-click hooks.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class LiveRecordShareToChatClickListener extends ClickListenerBase {
  public final LiveRecordOptionDialog dialog;

  public LiveRecordShareToChatClickListener(LiveRecordOptionDialog_ViewBinding listener0,
      LiveRecordOptionDialog dialog0) {
    super();
    dialog = dialog0;
  }

  @Override
  public void doClick(View view) {
    ClickGuard guard = new ClickGuard(dialog, view, "", new String[]{}, new ClickCondition[]{}, new LiveRecordShareToChatAction(this, "shareToChat"), false);

    dialog.onPreClick(guard);
    if(guard.proceed(true)){
      // Reached only when proceed returns true.
      dialog.onPostClick(guard);
    }
  }
}
