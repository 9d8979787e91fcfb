/*
 * Selection action for the default row: it clears the dialog's sortType to an empty string, passes
 * that value to the dialog's listener and dismisses the dialog.
 */
package com.selvinor.SelneLio.common.widget.dialog;

import binding.runtime.ClickAction;

public class DialogSort_ViewBinding$SelectDefaultListener$SelectDefaultAction extends ClickAction {
    public DialogSort_ViewBinding$SelectDefaultListener$SelectDefaultAction(DialogSort_ViewBinding$SelectDefaultListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    public final DialogSort_ViewBinding$SelectDefaultListener listener;

    @Override
    public Object execute() {
        DialogSort dialog = listener.sort;
        dialog.listener.onSelected(dialog.sortType = "");
        dialog.dismiss();
        return null;
    }
}
