/*
 * Turns a click on the WeChat dialog's button into a ClickGuard holding a ForwardWeChatAction and
 * a ForwardWeChatRequirement. The dialog's onPostClick runs only when guard.execute(true) returns
 * true.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ForwardWeChatClickListener extends ClickListenerBase {
    public final GiftsWeChatDialog dialog;

    public ForwardWeChatClickListener(GiftsWeChatDialog_ViewBinding binding, GiftsWeChatDialog target) {
        super();
        this.dialog = target;
    }

    @Override
    public void doClick(View v) {
        // The array starts empty and its one slot is set afterwards, since
        // ForwardWeChatRequirement needs the finished guard.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.dialog, v, "", new String[0], conditions, new ForwardWeChatAction(this, "forwardWeChat"), false);
        conditions[0] = new ForwardWeChatRequirement(this, "checkLightClick", guard);
        this.dialog.onPreClick(guard);
        if(guard.execute(true)) {
            this.dialog.onPostClick(guard);
        }
    }
}
