/*
 * Runnable that clamps a captured level into range and applies it as the chroma level on the
 * special-play designer's video designer.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignSpecialPlayImpl;

public final class SetChromaLevelTask implements Runnable {
    public final DesignSpecialPlayImpl designer;
    public final float level;

    public SetChromaLevelTask(DesignSpecialPlayImpl designSpecialPlayImpl, float level) {
        this.designer = designSpecialPlayImpl;
        this.level = level;
    }

    /**
     * For example 1.4 becomes 1.0 and -0.2 becomes 0.0; NaN passes through both Math calls
     * unchanged.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // clamp the level to [0, 1]
        this.designer.getVideoDesigner().setChromaLevel(Math.min(1.0F, Math.max(0.0F, this.level)));
    }
}
