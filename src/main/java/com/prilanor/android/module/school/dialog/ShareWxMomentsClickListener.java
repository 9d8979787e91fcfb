package com.prilanor.android.module.school.dialog;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;
import i0.b.e;

public class ShareWxMomentsClickListener extends d {
  final ShareBottomDialog dialog;

  public ShareWxMomentsClickListener(ShareBottomDialog_ViewBinding viewBinding,
      ShareBottomDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    // Empty: unlike the pay dialog listeners, no checkLightClick condition is attached here.
    final c[] conditions = new c[] {
    };
    final e action = new com.prilanor.android.module.school.dialog.ShareWxMomentsAction(this, "onWxFriendsClicked", view);
    b guard = new b(dialog, view, "", new String[] { }, conditions, action, false);
    // onPreClick always runs first; onPostClick runs only when guard.c(true) returns true.
    dialog.onPreClick(guard);
    if(guard.c(true)) {
      dialog.onPostClick(guard);
    }
  }
}
