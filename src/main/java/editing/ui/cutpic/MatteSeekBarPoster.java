/*
 * Defers the matte seek bar refresh by posting a MatteSeekBarUpdater through the seek bar's
 * View.post, so it runs on the UI thread's message queue after work already queued there.
 */
package editing.ui.cutpic;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.cut_pic.ColorMatteFragment;

public final class MatteSeekBarPoster implements Runnable {
    public final ColorMatteFragment fragment;

    @Override
    public final void run() {
        ColorMatteFragment fragment = this.fragment;
        ((TickSeekBar) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.seekBar))).post(new MatteSeekBarUpdater(fragment));
    }

    public MatteSeekBarPoster(ColorMatteFragment fragment) {
        this.fragment = fragment;
    }
}
