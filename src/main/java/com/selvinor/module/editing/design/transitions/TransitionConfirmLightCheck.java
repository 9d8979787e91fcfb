/*
 * Acts as the guard for the transition confirm click: it asks the fragment whether the click it
 * was built with may go ahead.
 */
package com.selvinor.module.editing.design.transitions;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class TransitionConfirmLightCheck extends ActionCondition {
    public final TransitionConfirmClickListener outer;
    public final ClickAction click;

    public TransitionConfirmLightCheck(TransitionConfirmClickListener outer, String methodName, ClickAction click) {
        super(methodName);
        this.outer = outer;
        this.click = click;
    }

    @Override
    public boolean check() {
        MediaTransitionFragment fragment = outer.fragment;
        {
            // Passes the fragment's checkLightClick the very ClickAction whose condition array
            // holds this check.
            return fragment.checkLightClick(click);
        }
    }
}
