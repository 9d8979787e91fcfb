/*
 * Runnable that clears the chroma setting on the special-play designer's video designer when run;
 * it keeps no state besides the designer.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignSpecialPlayImpl;

public final class ClearChromaTask implements Runnable {
    public final DesignSpecialPlayImpl designer;

    public ClearChromaTask(DesignSpecialPlayImpl designSpecialPlayImpl) {
        this.designer = designSpecialPlayImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.designer.getVideoDesigner().clearChroma();
    }
}
