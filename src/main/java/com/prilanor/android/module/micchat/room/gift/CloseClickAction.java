/*
 * Close action for the gift ranking dialog: when the guard runs it, it dismisses that dialog and
 * returns null.
 */
package com.prilanor.android.module.micchat.room.gift;

import android.view.View;

import binding.runtime.ClickAction;

public class CloseClickAction extends ClickAction {
    public final CloseClickListener listener;
    public final View view;

    public CloseClickAction(CloseClickListener listener, String name, View view) {
        super(name);
        this.listener = listener;
        this.view = view;
    }

    @Override
    public Object execute() {
        this.listener.dialog.dismiss();
        return null;
    }
}
