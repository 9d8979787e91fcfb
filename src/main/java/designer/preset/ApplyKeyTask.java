package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

/**
 * Sets the renderer's sign key to the captured key string when the task runs.
 */
public final class ApplyKeyTask implements Runnable {
    public final DesignNativeImpl designer;
    public final String key;

    public ApplyKeyTask(DesignNativeImpl designNativeImpl, String str) {
        this.designer = designNativeImpl;
        this.key = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.designer.getCoordinator().renderer.setSignKey(this.key);
    }
}
