/*
 * Runnable that opens the chroma panel at a captured position via the special-play designer's
 * video designer when run, the opening match for CloseChromaPanelTask.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignSpecialPlayImpl;

public final class OpenChromaPanelTask implements Runnable {
    public final DesignSpecialPlayImpl designer;
    public final long position;

    public OpenChromaPanelTask(DesignSpecialPlayImpl designSpecialPlayImpl, long position) {
        this.designer = designSpecialPlayImpl;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DesignSpecialPlayImpl designSpecialPlayImpl = this.designer;
        designSpecialPlayImpl.getVideoDesigner().openChromaPanel(this.position);
    }
}
