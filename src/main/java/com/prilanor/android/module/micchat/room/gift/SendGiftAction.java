package com.prilanor.android.module.micchat.room.gift;


import com.prilanor.android.module.entity.MicGiftInfoEntity;
import com.prilanor.android.module.widget.CommonAlertDialog;

import binding.runtime.ClickAction;

/**
 * Sends the first checked gift. It either prompts for a recharge or downloads the gift's dynamic
 * file.
 */
public class SendGiftAction extends ClickAction {
    public final SendClickListener listener;

    public SendGiftAction(SendClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // The dialog sends the checked gift (or offers the recharge when coins are short).
        this.listener.dialog.sendCheckedGift();
        return null;
    }
}
