/*
 * Handles taps on the dialog's cancel view. Each tap builds a ClickAction with no conditions and a
 * CancelCallback, then hands it to the dialog's onPreClick. Next it executes the action, and calls
 * onPostClick only when execute returns true.
 */
package com.selvinor.SelneLio.module.userinfo.widget;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CancelClickListener extends DebouncedClickListener {
    public final ContactServiceDialog dialog;

    public CancelClickListener(ContactServiceDialog_ViewBinding viewBinding, ContactServiceDialog contactServiceDialog) {
        this.dialog = contactServiceDialog;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        // The dialog is used through the LocalMVPDialogBase type, which declares the onPreClick
        // hook called below.
        final LocalMVPDialogBase contactServiceDialog = this.dialog;
        final ClickAction clickAction = new ClickAction(contactServiceDialog, view, "", new String[0], new ActionCondition[0], new CancelCallback(this, "closeDialog"), false);
        contactServiceDialog.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            this.dialog.onPostClick(clickAction);
        }
    }
}
