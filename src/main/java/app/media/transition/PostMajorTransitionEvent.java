package app.media.transition;

import com.selvinor.module.editing.design.transitions.MediaTransitionFragment;

/**
 * Same as PostTransitionEvent, but the id comes from the main track's major transition when this
 * runs.
 */
public final class PostMajorTransitionEvent implements Runnable {

    public final MediaTransitionFragment fragment;

    public PostMajorTransitionEvent(MediaTransitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String id = fragment.mainTrack.getMajorTransition().id;
        q.a.a.c_2.b().g(new TransitionRetryState(id, 10));
    }
}
