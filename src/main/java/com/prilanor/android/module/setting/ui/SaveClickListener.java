/*
 * Handles the save tap on FontSizeActivity: each click builds a ClickAction with
 * SaveFontSizeAction as executor and SaveLightClickCheck as its single condition, then runs it
 * with execute(true). Unlike cancel, saving goes through the light-click check.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class SaveClickListener extends DebouncedClickListener {
    public final FontSizeActivity activity;

    public SaveClickListener(FontSizeActivity_ViewBinding binding, FontSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        MethodExecutor executor = new SaveFontSizeAction(this, "saveFontSizeSet");
        String[] tags = new String[0];
        FontSizeActivity target = this.activity;
        ClickAction action = new ClickAction(target, view, "", tags, conditions, executor, false);
        // Set after the action is built because the check takes that action as a constructor
        // argument.
        conditions[0] = new SaveLightClickCheck(this, "checkLightClick", action);
        Objects.requireNonNull(target);
        if (action.execute(true)) {
            Objects.requireNonNull(this.activity);
        }
    }
}
