/*
 * Selection action for the newest row: it sets the dialog's sortType to "newest", passes that
 * value to the dialog's listener and then dismisses the dialog.
 */
package com.selvinor.SelneLio.common.widget.dialog;

import binding.runtime.ClickAction;

public class DialogSort_ViewBinding$SelectNewestListener$SelectNewestAction extends ClickAction {
    public DialogSort_ViewBinding$SelectNewestListener$SelectNewestAction(DialogSort_ViewBinding$SelectNewestListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    public final DialogSort_ViewBinding$SelectNewestListener listener;

    @Override
    public Object execute() {
        DialogSort dialog = listener.sort;
        dialog.listener.onSelected((dialog.sortType = "newest"));
        dialog.dismiss();
        return null;
    }
}
