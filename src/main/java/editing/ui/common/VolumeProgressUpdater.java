/*
 * Syncs the volume seek bar to the fragment's volume: the thumb goes to the volume's share of the
 * maximum volume, scaled to the bar's own range.
 */
package editing.ui.common;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.common.MediaVolumeFragment;

public final class VolumeProgressUpdater implements Runnable {
    public final MediaVolumeFragment fragment;

    @Override
    public final void run() {
        // Values are read at run time, so the bar shows the volume at execution, not when this was
        // posted.
        MediaVolumeFragment fragment = this.fragment;
        ((TickSeekBar) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.seekBar))).setProgress((fragment.getVolume() / fragment.getMaxVolume()) * ((TickSeekBar) (fragment.getView() != null ? fragment.getView().findViewById(R.id.seekBar) : null)).getMax());
    }

    public VolumeProgressUpdater(MediaVolumeFragment fragment) {
        this.fragment = fragment;
    }
}
