package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

/**
 * Sets the renderer's sign key to the captured key string when the task runs.
 */
public final class ApplyKeyTask implements Runnable {
    public final DesignNativeImpl designer;
    public final String key;

    public ApplyKeyTask(DesignNativeImpl designNativeImpl, String key) {
        this.designer = designNativeImpl;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The engine reports the path of the cover it made; a null path keeps the last one.
        if (this.key != null) this.designer.getCoordinator().getCoverEntity().setCoverPath(this.key);
    }
}
