/*
 * Syncs the color-matte controls with fragment state: the seek bar's progress becomes matteAlpha
 * scaled by the bar's max, and the reset label is shown and usable only when a matte is applied.
 */
package editing.ui.cutpic;

import android.widget.TextView;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.cut_pic.ColorMatteFragment;

public final class MatteSeekBarUpdater implements Runnable {
    public final ColorMatteFragment fragment;

    @Override
    public final void run() {
        // The reset label is fully opaque and enabled when matteApplied is true, and at half
        // opacity and disabled otherwise.
        ColorMatteFragment fragment = this.fragment;
        ((TickSeekBar) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.seekBar))).setProgress(fragment.matteAlpha * ((TickSeekBar) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.seekBar))).getMax());
        ((TextView) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.tvReset))).setAlpha(fragment.matteApplied ? 1.0f : 0.5f);
        ((TextView) (fragment.getView() != null ? fragment.getView().findViewById(R.id.tvReset) : null)).setEnabled(fragment.matteApplied);
    }

    public MatteSeekBarUpdater(ColorMatteFragment fragment) {
        this.fragment = fragment;
    }
}
