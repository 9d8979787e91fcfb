/*
 * Condition guarding the font size row: check() delegates to the activity's checkLightClick with
 * the stored ClickAction, and a false result keeps FontSizeForwardAction from running.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class FontSizeLightClickCheck extends ActionCondition {
    public final ClickAction action;
    public final FontSizeClickListener owner;

    public FontSizeLightClickCheck(FontSizeClickListener owner, String name, ClickAction action) {
        super(name);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean check() {
        return owner.activity.checkLightClick(action);
    }
}
