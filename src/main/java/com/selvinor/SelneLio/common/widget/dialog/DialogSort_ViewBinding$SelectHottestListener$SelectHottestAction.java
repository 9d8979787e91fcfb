/*
 * Selection action for the hottest row: it sets the dialog's sortType to "hottest", passes that
 * value to the dialog's listener and then dismisses the dialog.
 */
package com.selvinor.SelneLio.common.widget.dialog;

import binding.runtime.ClickAction;

public class DialogSort_ViewBinding$SelectHottestListener$SelectHottestAction extends ClickAction {
    public DialogSort_ViewBinding$SelectHottestListener$SelectHottestAction(DialogSort_ViewBinding$SelectHottestListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    public final DialogSort_ViewBinding$SelectHottestListener listener;

    @Override
    public Object execute() {
        DialogSort dialog = listener.sort;
        dialog.listener.onSelected((dialog.sortType = "hottest"));
        dialog.dismiss();
        return null;
    }
}
