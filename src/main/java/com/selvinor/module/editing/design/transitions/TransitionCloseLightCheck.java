/*
 * Acts as the guard for the transition close click: it asks the fragment whether the click it was
 * created with may proceed.
 */
package com.selvinor.module.editing.design.transitions;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class TransitionCloseLightCheck extends ActionCondition {
    public final TransitionCloseClickListener outer;
    public final ClickAction click;

    public TransitionCloseLightCheck(TransitionCloseClickListener outer, String methodName, ClickAction click) {
        super(methodName);
        this.outer = outer;
        this.click = click;
    }

    @Override
    public boolean check() {
        MediaTransitionFragment fragment = outer.fragment;
        {
            // Returns the fragment's checkLightClick answer for the ClickAction that holds this
            // check.
            return fragment.checkLightClick(click);
        }
    }
}
