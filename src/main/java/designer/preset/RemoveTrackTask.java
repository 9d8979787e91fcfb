/*
 * Runnable that finds a child track by its layer handle and removes it from the coordinator.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

public final class RemoveTrackTask implements Runnable {
    public final DesignNativeImpl designer;
    public final long position;

    public RemoveTrackTask(DesignNativeImpl designNativeImpl, long position) {
        this.designer = designNativeImpl;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The layer's edit icon opens the panel of the child track that holds that layer.
        for (ChildTrackEntity track : this.designer.getCoordinator().getChildTracks(false)) {
            // The captured position is compared with each track's layer handle; the first match is
            // removed and the method returns, so later tracks with the same handle stay, and no
            // match does nothing.
            if (track.getLayerHandle() == this.position) {
                this.designer.getCoordinator().removeChildTrack(track);
                return;
            }
        }
    }
}
