/*
 * Handles a stroke color picked from the list and stores it on the panel. A color of 0 dims the
 * stroke seek bar and tip label to half opacity and disables them; any other color shows them
 * fully enabled. It then reports style change 6 with the stroke color and the current stroke
 * width.
 */
package app.editing.input;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

import app.util.AppUtils;

public final class StrokeColorCallback implements ValueCallback<ColorDrawable>
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public StrokeColorCallback(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void onComplete(ColorDrawable result)
    {
        MediaInputPanelV2 panel = this.panel;
        MediaInputPanelV2.PanelCallback callback;
        panel.strokeColor = result.getColor();
        float alpha;
        // Only 0 counts as no stroke. A nonzero but fully transparent color such as 0x00FF0000
        // still enables the controls.
        if (result.getColor() == 0)
        {
            alpha = 0.5F;
        }
        else
        {
            alpha = 1.0F;
        }
        ((TickSeekBar) panel.findViewById(R.id.seekBarStroke)).setAlpha(alpha);
        ((TickSeekBar) panel.findViewById(R.id.seekBarStroke)).setEnabled(result.getColor() != 0);
        ((TextView) panel.findViewById(R.id.tvStrokeTips)).setAlpha(alpha);
        ((TextView) panel.findViewById(R.id.tvStrokeTips)).setEnabled(result.getColor() != 0);
        if ((callback = panel.callback) != null)
        {
            int strokeWidth = panel.strokeWidth;
            // No alpha is applied here; the raw color and panel.strokeWidth are passed as they
            // are. Nothing is sent when there is no callback.
            callback.onStyleChanged(6, "", 0, "", panel.strokeColor, strokeWidth, 0, 0, 0, null);
        }
    }
    //endregion
}
