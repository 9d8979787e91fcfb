package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickGuard;
import i0.b.c;
import i0.b.d;

/**
 * Handles the content area. Its action is named "clickClose" and dismisses the dialog, just like
 * the close button.
 */
public class ContentClickListener extends d {
    public final MicGiftsRuleDialog dialog;

    public ContentClickListener(MicGiftsRuleDialog_ViewBinding micGiftsRuleDialog_ViewBinding,
        MicGiftsRuleDialog micGiftsRuleDialog) {
        this.dialog = micGiftsRuleDialog;
    }

    @Override
    public void doClick(View view) {
        // The array goes to the guard while still empty, because its one check needs the guard.
        c[] checks = new c[1];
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
