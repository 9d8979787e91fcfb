/*
 * Wraps a click on the record dialog's cancel row in a click guard with no conditions, whose
 * action closes the dialog, and runs it between the dialog's pre- and post-click hooks.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class LiveRecordCancelClickListener extends ClickListenerBase {
  public final LiveRecordOptionDialog dialog;

  public LiveRecordCancelClickListener(LiveRecordOptionDialog_ViewBinding listener0,
      LiveRecordOptionDialog dialog0) {
    super();
    dialog = dialog0;
  }

  @Override
  public void doClick(View view) {
    ClickGuard guard = new ClickGuard(dialog, view, "", new String[]{}, new ClickCondition[]{}, new LiveRecordCancelAction(this, "tvClose"), false);

    dialog.onPreClick(guard);
    // The post-click hook runs only when proceed returns true.
    if(guard.proceed(true)){
      dialog.onPostClick(guard);
    }
  }
}
