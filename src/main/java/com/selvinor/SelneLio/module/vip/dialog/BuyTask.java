/*
 * Runs the buy action behind a buy click's guard, buying the good the dialog currently has
 * selected and returning null either way.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.model.MVipGood;

import binding.runtime.ClickAction;

public class BuyTask extends ClickAction {
    public final BuyClickListener listener;

    public BuyTask(BuyClickListener buyClickListener, String methodName) {
        super(methodName);
        this.listener = buyClickListener;
    }

    @Override
    public Object execute() {
        FullScreenVipDialog dialog = this.listener.dialog;
        MVipGood selectedVipGood = dialog.selectedVipGood;
        // With nothing selected the click does nothing.
        if (selectedVipGood != null) {
            dialog.buyVipGood(selectedVipGood);
        }
        return null;
    }
}
