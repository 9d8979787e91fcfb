/*
 * Acts as the guard for the text-colour tab click: it asks the fragment whether the click it was
 * built with may go ahead.
 */
package com.selvinor.module.editing.design.subtitle;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class SubtitleShowTextColorLightCheck extends ActionCondition {
    public final SubtitleShowTextColorClickListener outer;
    public final ClickAction click;

    public SubtitleShowTextColorLightCheck(SubtitleShowTextColorClickListener outer, String methodName, ClickAction click) {
        super(methodName);
        this.outer = outer;
        this.click = click;
    }

    @Override
    public boolean check() {
        SubtitleAnimFragment fragment = outer.fragment;
        {
            // Passes the fragment's checkLightClick the ClickAction that holds this check and
            // returns its answer unchanged.
            return fragment.checkLightClick(click);
        }
    }
}
