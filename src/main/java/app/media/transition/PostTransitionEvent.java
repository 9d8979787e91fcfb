package app.media.transition;

import selnelio.medialib.module.editv2.transition.MTransition;

/**
 * transition.id is read when this runs, not when it is constructed.
 */
public final class PostTransitionEvent implements Runnable {

    public final MTransition transition;

    public PostTransitionEvent(MTransition transition) {
        this.transition = transition;
    }

    @Override
    public final void run() {
        q.a.a.c_2.b().g(new TransitionRetryState(transition.id, 10));
    }
}
