/*
 * Chooses the measure mode of the presenter's surface container from the shape of the area that
 * holds it. The task compares the on-screen rectangle of its own container's parent with the
 * target ratio, then sets mode 2 or mode 1 on the presenter's container.
 */
package app.clip.fixed;

import android.graphics.Rect;
import android.view.View;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.view.core.container.SurfaceContainer;

import app.ui.effect.ViewUtils2;

public final class AspectRatioTask implements Runnable {

    public final FixedClipPresenter presenter;
    public final SurfaceContainer container;
    public final float ratio;

    public AspectRatioTask(FixedClipPresenter presenter, SurfaceContainer container, float ratio) {
        this.presenter = presenter;
        this.container = container;
        this.ratio = ratio;
    }

    @Override public final void run() {
        // The rectangle is taken in global screen coordinates, and the parent is cast to View, so
        // the container must already be attached to a view parent when this runs.
        Rect visibilityRect = ViewUtils2.getGlobalRect((View) container.getParent());
        // 可见区域比目标比例更宽时按模式 2 测量，否则按模式 1
        if (new Size2D(visibilityRect).ratio() > ratio) {
            presenter.container.setMeasureMode(2);
        } else {
            presenter.container.setMeasureMode(1);
        }
    }
}
