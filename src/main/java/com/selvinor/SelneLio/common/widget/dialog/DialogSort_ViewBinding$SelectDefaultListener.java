/*
 * Click listener for the default row. Each click builds a fresh SelectDefaultAction and wraps it
 * in a ClickGuard with no conditions and no tags. The dialog's onPreClick receives the guard
 * before it executes, and its onPostClick receives it afterwards only when execution reports true.
 */
package com.selvinor.SelneLio.common.widget.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class DialogSort_ViewBinding$SelectDefaultListener extends ClickListenerBase {
    /**
     * Only the dialog is kept; the binding argument is not stored.
     */
    public DialogSort_ViewBinding$SelectDefaultListener(DialogSort_ViewBinding binding, DialogSort dialog) {
        sort = dialog;
    }

    public final DialogSort sort;

    @Override
    public void doClick(View view) {
        // Empty condition and tag arrays give the guard no extra checks or labels.
        ClickCondition[] conds = new ClickCondition[0];
        ClickAction action = new DialogSort_ViewBinding$SelectDefaultListener$SelectDefaultAction(this, "selectDefault");
        String[] tags = new String[0];
        ClickGuard mGuard = new ClickGuard(sort, view, "", tags, conds, action, false);
        // onPreClick always sees the guard first; onPostClick follows only when execute(true) returns
        // true.
        sort.onPreClick(mGuard);
        if (mGuard.execute(true)) {
            sort.onPostClick(mGuard);
        }
    }
}
