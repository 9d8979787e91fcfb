/*
 * Runnable that reports a track result for a key by building a fresh track media result from the
 * captured position and posting it through the coordinator's dispatcher.
 */
package designer.preset;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

import editing.design.api.TrackDataOps;

public final class NotifyNewTrackTask implements Runnable {
    public final DesignNativeImpl designer;
    public final String key;
    public final long position;

    public NotifyNewTrackTask(DesignNativeImpl designNativeImpl, String key, long position) {
        this.designer = designNativeImpl;
        this.key = key;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditCoordinator coordinator = this.designer.getCoordinator();
        // Only the position comes from the task; the second and third arguments are fixed at null
        // and -1 on every run.
        TrackDataOps.TrackMediaResult result = new TrackDataOps.TrackMediaResult(this.position, null, -1);
        coordinator.dispatcher.postResult(this.key, result);
    }
}
