/*
 * Replaces the designer's image source with the media item given at construction, once the task is
 * posted and run.
 */
package editing.design.api;

import bhb.media.chaos.ChaosMediaItem;

public final class UpdateImageSourceTask implements Runnable {

    public final DesignerEngine editor;
    public final ChaosMediaItem mediaItem;

    public UpdateImageSourceTask(DesignerEngine editor, ChaosMediaItem mediaItem) {
        this.editor    = editor;
        this.mediaItem = mediaItem;
    }

    @Override
    public final void run() {
        this.editor.getDesigner().updateImageSource(this.mediaItem);
    }
}
