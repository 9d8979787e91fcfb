/*
 * Handles a fill color picked from the color list. It stores the color on the panel, and when the
 * color is 0 it dims and disables the fill seek bar and its tip label. It then reports the fill to
 * the panel callback as style change 7.
 */
package app.editing.input;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

import app.util.AppUtils;

public final class FillColorCallback implements ValueCallback<ColorDrawable>
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public FillColorCallback(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void onComplete(ColorDrawable result)
    {
        MediaInputPanelV2 panel = this.panel;
        panel.fillColor = result.getColor();
        boolean transparent;
        // A color of 0 (fully transparent black) counts as no fill.
        if (result.getColor() == 0)
        {
            transparent = true;
        }
        else
        {
            transparent = false;
        }
        ((TickSeekBar) panel.findViewById(R.id.seekBarFill)).setAlpha(transparent ? 0.5F : 1.0F);
        ((TickSeekBar) panel.findViewById(R.id.seekBarFill)).setEnabled(!transparent);
        ((TextView) panel.findViewById(R.id.tvFillTips)).setAlpha(!transparent ? 1.0F : 0.5F);
        ((TextView) panel.findViewById(R.id.tvFillTips)).setEnabled(!transparent);
        // Combines an alpha with the picked color through AppUtils.applyAlpha. The alpha is 0 for
        // no fill and the panel's stored fillAlpha otherwise. The result is the only nonzero value
        // in the callback.
        int alpha = AppUtils.applyAlpha(transparent ? 0.0F : panel.fillAlpha, panel.fillColor);
        MediaInputPanelV2.PanelCallback callback = panel.callback;
        if (callback != null)
        {
            // Nothing is reported when the panel has no callback set.
            callback.onStyleChanged(7, "", 0, "", 0, 0, alpha, 0, 0, null);
        }
    }
    //endregion
}
