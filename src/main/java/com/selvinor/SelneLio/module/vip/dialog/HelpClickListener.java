package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

/**
 * Routes a help click to openCoinTipsRule, behind one condition: the dialog's light-click check.
 */
public class HelpClickListener extends ClickListenerBase {
    public final CoinVersionADialog dialog;

    /**
     * The binding argument is not kept; only the dialog is held.
     */
    public HelpClickListener(CoinVersionADialog_ViewBinding coinVersionADialog_ViewBinding, CoinVersionADialog coinVersionADialog) {
        this.dialog = coinVersionADialog;
    }

    @Override
    public void doClick(View view) {
        // The light-click check is filled in once the guard it inspects exists
        ClickCondition[] conditions = new ClickCondition[1];
        HelpForwardTask task = new HelpForwardTask(this, "openCoinTipsRule");
        ClickGuard clickGuard = new ClickGuard(this.dialog, view, "", new String[0], conditions, task, false);
        conditions[0] = new HelpCheckTask(this, "checkLightClick", clickGuard);
        // onPreClick always runs, and onPostClick runs only when execute(true) returns true.
        this.dialog.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            this.dialog.onPostClick(clickGuard);
        }
    }
}
