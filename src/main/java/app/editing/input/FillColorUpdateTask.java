/*
 * Syncs the fill section of the input panel with the current subtitle's fill color. On the first
 * run it installs a ColorAdapter on the fill list. It reads the fill color from the panel's child
 * track subtitle (0 when there is none) and stores that color and its alpha fraction on the panel.
 * For a nonzero color, the list entry with matching RGB is selected and the fill seek bar is set
 * from the alpha. A zero color dims and disables the seek bar and tip label and resets the bar to
 * 0.
 */
package app.editing.input;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity;

import java.util.List;

public final class FillColorUpdateTask implements Runnable
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public FillColorUpdateTask(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        MediaInputPanelV2 panel = this.panel;
        // The adapter is created only once; later runs reuse it along with its FillColorCallback
        // bound to this panel.
        if (((RecyclerViewWrapper) panel.findViewById(R.id.rvFill)).getAdapter() == null)
        {
            ((RecyclerViewWrapper) panel.findViewById(R.id.rvFill)).setAdapter(new ColorAdapter(panel.getContext(), true, new FillColorCallback(panel)));
        }
        ChildTrackEntity trackEntity = panel.childTrackEntity;
        SubtitleTrackEntity subtitle;
        // Without a track or a subtitle, the fill color falls back to 0, the no-fill case.
        if (trackEntity == null)
        {
            subtitle = null;
        }
        else
        {
            subtitle = trackEntity.getSubtitle();
        }
        int fillColor;
        if (subtitle == null)
        {
            fillColor = 0;
        }
        else
        {
            fillColor = subtitle.getSubtitleFillColor();
        }
        panel.fillColor = fillColor;
        // Turns the alpha byte into a 0..1 fraction. For example, an alpha of 0x80 gives 128/255,
        // about 0.502.
        panel.fillAlpha = ((float) Color.alpha(fillColor)) / 255.0F;
        RecyclerView.Adapter dataAdapter = ((RecyclerViewWrapper) panel.findViewById(R.id.rvFill)).getDataAdapter();
        // If the data adapter is not a ColorAdapter, the color and alpha are still stored, but the
        // list and seek bar stay as they were.
        if (dataAdapter instanceof ColorAdapter)
        {
            ColorAdapter adapter = (ColorAdapter) dataAdapter;

            if (fillColor != 0)
            {
                // Only the RGB part is compared, the alpha is set by the seek bar
                boolean found = false;
                for (ColorDrawable drawable : (List<ColorDrawable>) adapter.getItems(false))
                {
                    // Example: 0x80FF0000 and 0xFFFF0000 both mask to 0xFF0000 and so match.
                    if ((drawable.getColor() & 0xFFFFFF) == (fillColor & 0xFFFFFF))
                    {
                        found = true;
                        break;
                    }
                }
                if (found)
                {
                    adapter.scrollToColor(fillColor, (RecyclerViewWrapper) panel.findViewById(R.id.rvFill));
                }
                else
                {
                    // With no RGB match, the adapter is asked to uncheck all entries instead of
                    // scrolling.
                    adapter.uncheckAll();
                }
                // The bar's progress is max × alpha, rounded to the nearest whole value. For
                // example, max 100 and alpha 128/255 give 50.
                float alpha = ((float) Color.alpha(fillColor)) / 255.0F;
                ((TickSeekBar) panel.findViewById(R.id.seekBarFill)).setAlpha(1.0F);
                ((TickSeekBar) panel.findViewById(R.id.seekBarFill)).setEnabled(true);
                ((TextView) panel.findViewById(R.id.tvFillTips)).setAlpha(1.0F);
                ((TextView) panel.findViewById(R.id.tvFillTips)).setEnabled(true);
                ((TickSeekBar) panel.findViewById(R.id.seekBarFill)).setProgress((float) Math.rint(((double) (((TickSeekBar) panel.findViewById(R.id.seekBarFill)).getMax() * alpha))));
            }
            else
            {
                // In the no-fill case, the adapter is asked to scroll to color 0 directly, without
                // the RGB lookup used above.
                adapter.scrollToColor(fillColor, (RecyclerViewWrapper) panel.findViewById(R.id.rvFill));
                ((TickSeekBar) panel.findViewById(R.id.seekBarFill)).setAlpha(0.5F);
                ((TickSeekBar) panel.findViewById(R.id.seekBarFill)).setEnabled(false);
                ((TextView) panel.findViewById(R.id.tvFillTips)).setAlpha(0.5F);
                ((TextView) panel.findViewById(R.id.tvFillTips)).setEnabled(false);
                ((TickSeekBar) panel.findViewById(R.id.seekBarFill)).setProgress(0.0F);
            }
        }

    }
    //endregion
}
