/*
 * Routes a debounced click on the confirm button through the dialog's shared click pipeline, with
 * EnsureClickAction as the work to run.
 */
package com.prilanor.android.module.setting.ui.teenagers;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

class EnsureClickListener extends DebouncedClickListener {
  EnsureClickListener(TeenagerDialog_ViewBinding listener,
      TeenagerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onSingleClick(View view) {
    ActionCondition[] conditions = new ActionCondition[0];
    MethodExecutor clickAction = new EnsureClickAction(this, "enSure");
    String[] args = new String[0];
    LocalMVPDialogBase base = dialog;
    // Packs the dialog, the clicked view, an empty string, empty args, no conditions and the
    // executor into one ClickAction.
    ClickAction action = new ClickAction(base, view, "", args, conditions, clickAction, false);
    base.onPreClick(action);
    // onPostClick runs only when execute reports true.
    if (action.execute(true)) {
        dialog.onPostClick(action);
    }
  }

  final TeenagerDialog dialog;
}
