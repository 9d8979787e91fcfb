/*
 * Picks a measure mode for the host's surface container. It compares the on-screen rectangle of
 * the container's parent against a target aspect ratio. A parent whose Size2D ratio is greater
 * than targetRatio gets mode 2, and a ratio equal or smaller gets mode 1.
 */
package app.clip.control;

import android.graphics.Rect;
import android.view.View;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.view.core.container.SurfaceContainer;

import app.ui.effect.ViewUtils2;

public final class OrientationApplier implements Runnable {
    public final SurfaceContainer container;
    public final float targetRatio;
    public final VideoClipController host;

    public OrientationApplier(VideoClipController host,
                              SurfaceContainer container, float targetRatio) {
        this.host = host;
        this.container = container;
        this.targetRatio = targetRatio;
    }

    @Override
    public void run() {
        // The parent must be a View; any other ViewParent makes this cast throw
        // ClassCastException.
        View parent = (View) container.getParent();
        Rect globalRect = ViewUtils2.getGlobalRect(parent);
        // 按父容器宽高比与目标比例选择测量模式
        if (new Size2D(globalRect).ratio() > targetRatio) {
            // Mode is set on host.surfaceContainer, while the ratio is read from the parent of the
            // container passed to the constructor.
            host.surfaceContainer.setMeasureMode(2);
        } else {
            host.surfaceContainer.setMeasureMode(1);
        }
    }
}
