/*
 * Syncs the stroke palette and stroke-width controls of MediaInputPanelV2 with the subtitle of the
 * panel's current child track. On first run it installs a ColorAdapter wired to
 * StrokeColorCallback. It then reads the stroke color and width, using 0 when the track or
 * subtitle is null, and copies both onto the panel. A nonzero color enables the width seek bar at
 * the stored width, while color 0 dims, disables and zeroes it.
 */
package app.editing.input;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity;

import java.util.Iterator;

/**
 设计-文字编辑-描边颜色色板刷新任务
 */
public final class StrokeRefreshTask implements Runnable {
    public final MediaInputPanelV2 panel;

    public StrokeRefreshTask(MediaInputPanelV2 panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        MediaInputPanelV2 panel = this.panel;
        int defaultTab = MediaInputPanelV2.DEFAULT_TAB;
        // The adapter is created only when none is set, so later runs reuse the existing palette
        // instead of rebuilding it.
        if (((RecyclerViewWrapper) (panel.findViewById(R.id.rvStroke))).getAdapter() == null) {
            //描边色板配置
            ColorAdapter strokeColorAdapter = new ColorAdapter(panel.getContext(),
                    true, new StrokeColorCallback(panel));
            ((RecyclerViewWrapper) (panel.findViewById(R.id.rvStroke))).setAdapter(strokeColorAdapter);
        }
        // Each property re-reads the track with its own null checks; a missing track or subtitle
        // yields color 0 and width 0.
        ChildTrackEntity colorTrack = panel.childTrackEntity;
        SubtitleTrackEntity colorSubtitle = colorTrack == null ? null : colorTrack.getSubtitle();
        int strokeColor = colorSubtitle == null ? 0 : colorSubtitle.getSubtitleStrokeColor();
        ChildTrackEntity widthTrack = panel.childTrackEntity;
        SubtitleTrackEntity widthSubtitle = widthTrack == null ? null : widthTrack.getSubtitle();
        int strokeWidth = widthSubtitle == null ? 0 : widthSubtitle.getSubtitleStrokeWidth();
        panel.strokeColor = strokeColor;
        panel.strokeWidth = strokeWidth;

        RecyclerView.Adapter adapter = ((RecyclerViewWrapper)
                (panel.findViewById(R.id.rvStroke))).getDataAdapter();
        // The palette and seek bar are touched only when the wrapper's data adapter is a
        // ColorAdapter; otherwise only the panel fields change.
        if (adapter instanceof ColorAdapter) {
            if (strokeColor != 0) {
                ColorAdapter strokeColorAdapter = (ColorAdapter) adapter;
                boolean isContainer = false;
                // Linear search for an exact ARGB match; for example, stroke 0xFFFF0000 matches
                // only a swatch whose getColor() is exactly 0xFFFF0000.
                Iterator item = strokeColorAdapter.getItems(false)
                        .iterator();
                while (item.hasNext())
                    if (((ColorDrawable) item.next())
                            .getColor() == strokeColor) {
                        isContainer = true;
                        break;
                    }
                // A color not found in the palette clears every check instead of scrolling, yet
                // the seek bar is still enabled with the stored width.
                if (isContainer) {
                    strokeColorAdapter.scrollToColor(strokeColor, (RecyclerViewWrapper)
                            panel.findViewById(R.id.rvStroke));
                } else
                    strokeColorAdapter.uncheckAll();
                ((TickSeekBar) (panel.findViewById(R.id.seekBarStroke))).setAlpha(1f);
                ((TickSeekBar) (panel.findViewById(R.id.seekBarStroke))).setEnabled(true);
                ((TextView) (panel.findViewById(R.id.tvStrokeTips))).setAlpha(1f);
                ((TextView) (panel.findViewById(R.id.tvStrokeTips))).setEnabled(true);
                ((TickSeekBar) (panel.findViewById(R.id.seekBarStroke))).setProgress(strokeWidth);
            } else {
                // Color 0 is still passed to scrollToColor, and the width control is reset to 0
                // whatever width the subtitle held.
                ColorAdapter strokeColorAdapter = (ColorAdapter) adapter;
                strokeColorAdapter.scrollToColor(strokeColor, (RecyclerViewWrapper)
                        panel.findViewById(R.id.rvStroke));
                ((TickSeekBar) (panel.findViewById(R.id.seekBarStroke))).setEnabled(false);
                ((TickSeekBar) (panel.findViewById(R.id.seekBarStroke))).setAlpha(0.5f);
                ((TextView) (panel.findViewById(R.id.tvStrokeTips))).setAlpha(0.5f);
                ((TextView) (panel.findViewById(R.id.tvStrokeTips))).setEnabled(false);
                ((TickSeekBar) (panel.findViewById(R.id.seekBarStroke))).setProgress(0f);
            }
        }
    }
}
