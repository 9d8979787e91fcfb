/*
 * Handles taps on the moments view. Each click builds a ShareWxMomentsAction with the tapped view,
 * wraps it in a fresh ClickGuard and runs the dialog's pre- and post-click hooks around it.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class ShareWxMomentsClickListener extends ClickListenerBase {
  final ShareBottomDialog dialog;

  public ShareWxMomentsClickListener(ShareBottomDialog_ViewBinding viewBinding,
      ShareBottomDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    // No condition objects are supplied for this guard, in contrast to the pay dialog's listeners.
    final ClickCondition[] conditions = new ClickCondition[] {
    };
    final ClickAction action = new com.prilanor.android.module.school.dialog.ShareWxMomentsAction(this, "onWxFriendsClicked", view);
    ClickGuard guard = new ClickGuard(dialog, view, "", new String[] { }, conditions, action, false);
    // onPreClick always runs first; onPostClick runs only when guard.execute(true) returns true.
    dialog.onPreClick(guard);
    if(guard.execute(true)) {
      dialog.onPostClick(guard);
    }
  }
}
