/*
 * Handles taps on the tvPrivacy view of VipVersionBDialog. Each click wraps a new forwardPrivacy
 * action and a checkLightClick condition in a ClickGuard, then calls the dialog's onPreClick and
 * the guard's execute(true), in that order.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class VipVersionBPrivacyClickListener extends ClickListenerBase {

    /**
     * The action and the guard condition both reach the dialog through this field.
     */
    public final VipVersionBDialog dialog;

    public VipVersionBPrivacyClickListener(
            VipVersionBDialog_ViewBinding binding,
            VipVersionBDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doClick(View widget) {
        ClickCondition[] conditions = new ClickCondition[1];
        VipVersionBPrivacyAction action = new VipVersionBPrivacyAction(this, "forwardPrivacy");
        ClickGuard guard = new ClickGuard(dialog, widget, "", new String[]{}, conditions, action, false);
        // the condition needs the guard, so it is filled in after construction
        conditions[0] = new VipVersionBPrivacyGuard(this, "checkLightClick", guard);
        dialog.onPreClick(guard);
        if (guard.execute(true)) {
            // onPostClick runs only when execute returns true, but onPreClick has run either way.
            dialog.onPostClick(guard);
        }
    }
}
