package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

/**
 * Removes the child track at position from the coordinator. The position is fixed when the task is
 * built.
 */
public final class RemoveTrackTask implements Runnable {
    public final DesignNativeImpl designer;
    public final long position;

    public RemoveTrackTask(DesignNativeImpl designNativeImpl, long j) {
        this.designer = designNativeImpl;
        this.position = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.designer.getCoordinator().removeChildTrack(this.position);
    }
}
