/*
 * Action for the name click: it opens the personal page for the id that the chat plugin's default
 * implementation reports as the current target user of the detail activity, then returns null.
 */
package com.prilanor.android.module.c2c.view.activity;

import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerPlugin;

import binding.runtime.ClickAction;

public class NameUserInfoAction extends ClickAction {
    public final NameClickListener parent;

    public NameUserInfoAction(NameClickListener parent, String actionId) {
        super(actionId);
        this.parent = parent;
    }

    @Override
    public Object execute() {
        C2CChatDetailActivity activity = parent.activity;
        activity.getCommonAPI().forwardPersonalPage(activity.getComponent(),
                C2CChatManagerPlugin.DefaultImpls.getCurrentToUserId(activity));
        return null;
    }
}
