/*
 * Posts a retry state on the default event bus for one fixed transition, whose id is captured at
 * construction and read when the task runs.
 */
package app.media.transition;

import selnelio.medialib.module.editv2.transition.MTransition;

public final class PostTransitionEvent implements Runnable {

    public final MTransition transition;

    public PostTransitionEvent(MTransition transition) {
        this.transition = transition;
    }

    @Override
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TransitionRetryState(transition.id, 10));
    }
}
