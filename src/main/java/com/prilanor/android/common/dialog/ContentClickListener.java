/*
 * Handles clicks on the content container. Each click builds a fresh guard from one light-click
 * condition and a dismiss action. It then calls the dialog's onPreClick, runs the guard, and calls
 * onPostClick only if the guard returns true.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ContentClickListener extends ClickListenerBase {
    public final MicGiftsRuleDialog dialog;

    public ContentClickListener(MicGiftsRuleDialog_ViewBinding micGiftsRuleDialog_ViewBinding,
        MicGiftsRuleDialog micGiftsRuleDialog) {
        this.dialog = micGiftsRuleDialog;
    }

    @Override
    public void doClick(View view) {
        // The guard keeps a reference to this array, so it evaluates the condition stored into
        // slot 0 after the guard is constructed.
        ClickCondition[] checks = new ClickCondition[1];
        ContentDismissAction contentDismissAction = new ContentDismissAction(this, "clickClose");
        ClickGuard clickGuard = new ClickGuard(this.dialog, view, "", new String[0], checks, contentDismissAction, false);
        // the light-click check needs the click point, so it is filled in afterwards
        checks[0] = new ContentLightClickCheck(this, "checkLightClick", clickGuard);
        this.dialog.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            this.dialog.onPostClick(clickGuard);
        }
    }
}
