/*
 * Runnable that looks up a media item by native handle and updates its image source with a
 * captured size through the designer.
 */
package designer.preset;

import bhb.media.chaos.ChaosMediaItem;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

import selnelio.venus.helper.Size2i;

public final class UpdateImageSourceTask implements Runnable {
    public final DesignNativeImpl designer;
    public final long position;
    public final Size2i size;

    public UpdateImageSourceTask(DesignNativeImpl designNativeImpl, long position, Size2i size2i) {
        this.designer = designNativeImpl;
        this.position = position;
        this.size = size2i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The captured position serves as the handle for the lookup; if no item matches, run
        // returns without updating anything.
        ChaosMediaItem item = this.designer.getCoordinator().getChaosItemByHandle(this.position);
        if (item != null) {
            this.designer.getDesigner().updateImageSource(item, this.size);
        }
    }
}
