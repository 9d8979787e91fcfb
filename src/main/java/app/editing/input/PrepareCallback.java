/*
 * Receives a chosen text color and stores its packed ARGB value on the panel. It fully enables the
 * text seek bar and its tips label for a nonzero color, and dims and disables them when the color
 * is 0. It then reports the color, with the panel's text alpha applied, to the panel callback.
 */
package app.editing.input;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import app.util.AppUtils;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

public final class PrepareCallback implements ValueCallback<ColorDrawable> {
    public final MediaInputPanelV2 panel;

    public PrepareCallback(MediaInputPanelV2 panel) {
        this.panel = panel;
    }

    @Override
    public final void onComplete(ColorDrawable color) {
        MediaInputPanelV2 panel = this.panel;
        ColorDrawable prevColor = (ColorDrawable) color;
        int defaultTab = MediaInputPanelV2.DEFAULT_TAB;
        int mColor = panel.textColor = ((ColorDrawable) prevColor).getColor();
        int alphaColor = AppUtils.applyAlpha(panel.textAlpha,
                mColor);
        // A color of 0 gives alpha 0.5 and disabled controls, and any other value gives 1.0 and
        // enabled controls; the stored textColor is updated either way.
        float alpha = prevColor.getColor() == 0 ? 0.5f : 1f;
        ((TickSeekBar) (panel.findViewById(R.id.seekBarText))).setAlpha(alpha);
        ((TickSeekBar) (panel.findViewById(R.id.seekBarText))).setEnabled(
                prevColor.getColor() != 0);
        ((TextView) (panel.findViewById(R.id.tvTextTips))).setAlpha(alpha);
        ((TextView) (panel.findViewById(R.id.tvTextTips))).setEnabled(
                prevColor.getColor() != 0);
        MediaInputPanelV2.PanelCallback callback = panel.callback;
        // Nothing is reported when no callback is set; the call passes style kind 2 with empty
        // strings, zeros and null for the other arguments.
        if (callback != null)
            callback.onStyleChanged(2, "", alphaColor, "", 0, 0, 0, 0, 0, null);
    }
}
