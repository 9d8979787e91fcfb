/*
 * Runnable that closes the chroma panel through the special-play designer's video designer.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignSpecialPlayImpl;

public final class CloseChromaPanelTask implements Runnable {
    public final DesignSpecialPlayImpl designer;
    public final long position;
    public final boolean visible;

    public CloseChromaPanelTask(DesignSpecialPlayImpl designSpecialPlayImpl, long position, boolean visible) {
        this.designer = designSpecialPlayImpl;
        this.position = position;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both the position and the visible flag are passed through unchanged, exactly as captured
        // at construction.
        designer.getVideoDesigner().closeChromaPanel(this.position, this.visible);
    }
}
