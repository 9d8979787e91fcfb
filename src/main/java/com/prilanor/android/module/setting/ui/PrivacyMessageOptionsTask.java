package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.widget.CommonBottomItemDialog;

import binding.runtime.ClickAction;

/**
 * Opens a bottom sheet with a header row and the two private-message choices. Each choice calls
 * back into the activity.
 */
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
    // 倒数第二个参数为默认参数掩码
    CommonBottomItemDialog.addItem(dialog, "谁可以向我发送私聊", 0xFF999999, false, null, 12, null);
    // Choice rows pass a null colour and use mask 6, unlike the grey header row above, which uses
    // 12 and has no callback.
    CommonBottomItemDialog.addItem(dialog, "所有人", null, false,
            new PrivacySettingActivity$clickPrivacyMessage$1(target), 6, null);
    CommonBottomItemDialog.addItem(dialog, "仅互相关注的好友", null, false,
            new PrivacySettingActivity$clickPrivacyMessage$2(target), 6, null);
    dialog.show();
    // The action yields no result.
    return null;
  }
}
