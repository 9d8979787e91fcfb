/*
 * Closes the user-manage dialog through its dismissDialog when the cancel action runs; no request
 * is made, and execute returns null.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

public class UserManageCancelAction extends ClickAction {
    public final UserManageCancelClickListener outer;

    public UserManageCancelAction(UserManageCancelClickListener listener, String name) {
        super(name);
        this.outer = listener;
    }

    @Override
    public Object execute() {
        this.outer.dialog.dismissDialog();
        return null;
    }
}
