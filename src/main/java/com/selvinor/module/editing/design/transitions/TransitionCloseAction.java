/*
 * Runs the transition panel's close step by calling the fragment's close method.
 */
package com.selvinor.module.editing.design.transitions;

import widget.click.MethodExecutor;

public class TransitionCloseAction extends MethodExecutor {
    public final TransitionCloseClickListener outer;

    public TransitionCloseAction(TransitionCloseClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object invoke() {
        MediaTransitionFragment fragment = outer.fragment;
        {
            // Nothing else happens here; the guard and the pre-click and post-click hooks live in
            // the listener.
            fragment.close();
        }
        return null;
    }
}
