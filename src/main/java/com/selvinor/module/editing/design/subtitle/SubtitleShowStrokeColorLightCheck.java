/*
 * Acts as the guard for the stroke-colour tab click: it asks the fragment whether the click it was
 * created with may proceed.
 */
package com.selvinor.module.editing.design.subtitle;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class SubtitleShowStrokeColorLightCheck extends ActionCondition {
    public final SubtitleShowStrokeColorClickListener outer;
    public final ClickAction click;

    public SubtitleShowStrokeColorLightCheck(SubtitleShowStrokeColorClickListener outer, String methodName, ClickAction click) {
        super(methodName);
        this.outer = outer;
        this.click = click;
    }

    @Override
    public boolean check() {
        SubtitleAnimFragment fragment = outer.fragment;
        {
            // Hands the fragment's checkLightClick the very ClickAction whose condition array
            // holds this check.
            return fragment.checkLightClick(click);
        }
    }
}
