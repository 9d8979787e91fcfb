/*
 * Applies the chosen transition: the track's current to-transition becomes its major transition,
 * and the fragment's callback then gets the track, the fragment's transition and position, and
 * that to-transition with its duration.
 */
package com.selvinor.module.editing.design.transitions;

import widget.click.MethodExecutor;

public class TransitionConfirmAction extends MethodExecutor {
    public final TransitionConfirmClickListener outer;

    public TransitionConfirmAction(TransitionConfirmClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object invoke() {
        MediaTransitionFragment fragment = outer.fragment;
        {
            fragment.track.setMajorTransition(fragment.track.getToTransition());
            // getToTransition() is read again after setMajorTransition, so the callback gets
            // whatever the track reports at that point.
            fragment.callback.onTransitionApplied(fragment.track, fragment.transition, fragment.position, fragment.track.getToTransition(), fragment.track.getToTransition().duration);
        }
        return null;
    }
}
