/*
 * Defers a track operation to a later turn of the provider's UI handler; run does nothing beyond
 * building the task from the facade, track and callback.
 */
package editing.design.host;

import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

/**
 * Posts an ApplyKtvTextColorTask for the track through provider instead of running it here.
 */
public final class TrackActionRunnable implements Runnable {

    public final DesignFacade presenter;
    public final ChildTrackEntity track;
    /**
     * Handed to the posted task unchanged; this class never invokes it.
     */
    public final Runnable callback;

    @Override
    public final void run() {
        this.presenter.provider.getUiHandler().post(new ApplyKtvTextColorTask(this.presenter, this.track, this.callback));
    }

    public TrackActionRunnable(DesignFacade designFacade, ChildTrackEntity childTrackEntity, Runnable runnable) {
        this.presenter = designFacade;
        this.track = childTrackEntity;
        this.callback = runnable;
    }
}
