/*
 * Wires the dialog's cancel button to a ClickGuard that carries an empty conditions array and a
 * CancelAction, so no checks are listed for this tap. onPostClick runs only when
 * guard.proceed(true) returns true, after onPreClick has seen the guard.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class CancelClick extends ClickListenerBase {
    final PersonalMoreDialog dialog;

    CancelClick(PersonalMoreDialog_ViewBinding binder, final PersonalMoreDialog target) {
        dialog = target;
    }

    @Override
    public void doClick(final View v) {
        final ClickGuard guard = new ClickGuard(dialog, v, "", new String[] { },new ClickCondition[] {}, new CancelAction(this, "onCancels"), false);
        dialog.onPreClick(guard);
        if (guard.proceed(true)) dialog.onPostClick(guard);
    }
}
