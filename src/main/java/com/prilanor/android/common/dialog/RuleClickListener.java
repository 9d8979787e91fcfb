/*
 * Click handler for the rule card, built like the other two listeners. Each click makes a new
 * guard that combines one light-click condition with the rule-text action. It runs onPreClick,
 * then the guard, then onPostClick only on a true result.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class RuleClickListener extends ClickListenerBase {
    public final MicGiftsRuleDialog dialog;

    public RuleClickListener(MicGiftsRuleDialog_ViewBinding micGiftsRuleDialog_ViewBinding,
        MicGiftsRuleDialog micGiftsRuleDialog) {
        this.dialog = micGiftsRuleDialog;
    }

    @Override
    public void doClick(View view) {
        // The guard shares this array, so it checks the condition put into it right after
        // construction.
        ClickCondition[] checks = new ClickCondition[1];
        RuleTextAction ruleTextAction = new RuleTextAction(this, "clickRuleText");
        ClickGuard clickGuard = new ClickGuard(this.dialog, view, "", new String[0], checks, ruleTextAction, false);
        // the light-click check needs the click point, so it is filled in afterwards
        checks[0] = new RuleTextLightClickCheck(this, "checkLightClick", clickGuard);
        this.dialog.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            this.dialog.onPostClick(clickGuard);
        }
    }
}
