/*
 * Runnable that, when run, forwards a media item's native handle to the coordinator's dispatcher,
 * tagged with a key and a position.
 */
package designer.preset;

import bhb.media.chaos.ChaosMediaItem;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

public final class ApplyMediaHandleTask implements Runnable {
    public final DesignNativeImpl designer;
    public final String key;
    public final long position;
    public final ChaosMediaItem item;

    public ApplyMediaHandleTask(DesignNativeImpl designNativeImpl, String key, long position, ChaosMediaItem chaosMediaItem) {
        this.designer = designNativeImpl;
        this.key = key;
        this.position = position;
        this.item = chaosMediaItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditCoordinator coordinator = this.designer.getCoordinator();
        // The handle is read when the task runs, not when it is built, so item must be non-null by
        // then.
        long handle = this.item.handle;
        coordinator.dispatcher.postMediaHandle(this.key, this.position, handle);
    }
}
