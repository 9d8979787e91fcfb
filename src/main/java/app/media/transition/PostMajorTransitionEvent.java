/*
 * Posts a retry state on the default event bus for the fragment's current major transition.
 */
package app.media.transition;

import com.selvinor.module.editing.design.transitions.MediaTransitionFragment;

public final class PostMajorTransitionEvent implements Runnable {

    public final MediaTransitionFragment fragment;

    public PostMajorTransitionEvent(MediaTransitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The track is read when the task runs, not when it is built.
        String id = fragment.track.getMajorTransition().id;
        org.greenrobot.eventbus.EventBus.getDefault().post(new TransitionRetryState(id, 10));
    }
}
