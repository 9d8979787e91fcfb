/*
 * Picks the measure mode of the panel's surface container from the on-screen shape of a given
 * container. It reads that container's global rectangle and compares its Size2D ratio with the
 * stored ratio.
 */
package app.editing.freeze;

import android.graphics.Rect;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.view.core.container.SurfaceContainer;

import app.ui.effect.ViewUtils2;

public final class RatioOrientationTask implements Runnable
{
    //region Members

    public final float ratio;

    public final FreezePanel panel;

    public final SurfaceContainer container;

    //endregion

    //region Constructors

    public RatioOrientationTask(FreezePanel panel, SurfaceContainer container, float ratio)
    {
        this.panel = panel;
        this.container = container;
        this.ratio = ratio;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        // The rectangle comes from the container passed in, while the mode is set on
        // panel.container, and these two can be different views.
        Rect rect = ViewUtils2.getGlobalRect(container);
        // Wider than the given ratio uses mode 2, otherwise mode 1
        if (new Size2D(rect).ratio() > ratio)
        {
            // Example: with a stored ratio of 1.0, a rectangle ratio of 1.5 selects mode 2. A
            // ratio of exactly 1.0 gets mode 1, because the test is strict.
            panel.container.setMeasureMode(2);
        }
        else
        {
            panel.container.setMeasureMode(1);
        }
    }
    //endregion
}
