/*
 * Action for the teenager-mode switch: it flips a per-user DraftStore boolean, refreshes the
 * screen with it, and shows an on or off toast, posting an event only when turning on.
 */
package com.prilanor.android.module.setting.ui;

import app.draft.DraftStore;

import binding.runtime.ClickAction;

public class ToggleTeenagerModelTask extends ClickAction {
  
  public final SwitchModelClickListener listener;
  
  public ToggleTeenagerModelTask(SwitchModelClickListener listener,
      String name) {
    super(name);
    this.listener = listener;
  }
  
  @Override
  public Object execute() {
    TeenagersModelActivity target = listener.activity;
    // The key embeds the current user's id, so for id 42 it is "sp_open_model_by_42"; a stored
    // true yields false and a stored false yields true.
    boolean setState = !DraftStore.get("sp_open_model_by_" + target.accountAPI.getUser().id, Boolean.TYPE).booleanValue();
    DraftStore.put("sp_open_model_by_" + target.accountAPI.getUser().id, setState);
    target.refreshModelState(setState);
    if (setState) {
      target.postEvent("my_setting_children_success");
      target.showToast("已开启青少年模式");
    } else {
      target.showToast("已关闭青少年模式");
    }
    return null;
  }
}
