/*
 * Action for the private-message row: it opens a bottom item dialog with a header and two choices,
 * and each choice passes its constant to the activity's updatePrivateLetter.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.widget.CommonBottomItemDialog;

import binding.runtime.ClickAction;

import kotlin.Unit;

public class PrivacyMessageOptionsTask extends ClickAction {
  
  public final PrivacyMessageClickListener listener;
  
  public PrivacyMessageOptionsTask(PrivacyMessageClickListener listener,
      String name) {
    super(name);
    this.listener = listener;
  }
  
  @Override
  public Object execute() {
    PrivacySettingActivity target = listener.activity;
    CommonBottomItemDialog dialog = new CommonBottomItemDialog(target);
    // Grey header row (its click does nothing), then the two choices.
    dialog.addItem("谁可以向我发送私聊", 0xFF999999, true, d -> Unit.INSTANCE);
    // Each handler returns Unit.INSTANCE because the item callbacks are Kotlin functions returning
    // Unit.
    dialog.addItem("所有人", null, true, d -> {
      target.updatePrivateLetter(PrivacySettingActivity.PRIVATE_LETTER_ALL);
      return Unit.INSTANCE;
    });
    dialog.addItem("仅互相关注的好友", null, true, d -> {
      target.updatePrivateLetter(PrivacySettingActivity.PRIVATE_LETTER_FRIENDS);
      return Unit.INSTANCE;
    });
    dialog.show();
    // The choice is applied later by the item handlers, so execute only shows the dialog and
    // returns null.
    return null;
  }
}
