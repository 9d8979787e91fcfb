package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

import app.util.AppUtils;

/**
 * Scales the coordinator's preview view. The view is fetched when the task runs, so it reflects
 * the current coordinator.
 */
public final class ApplyScaleTask implements Runnable {
    public final DesignNativeImpl designer;
    public final float scale;

    public ApplyScaleTask(DesignNativeImpl designNativeImpl, float scale) {
        this.designer = designNativeImpl;
        this.scale = scale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 13 is the default-argument mask: only the scale is passed explicitly
        // The play progress (0..1) moves the time scale with it.
        this.designer.getCoordinator().getPreviewState().onTimeChanged(null, this.scale, false, true);
    }
}
