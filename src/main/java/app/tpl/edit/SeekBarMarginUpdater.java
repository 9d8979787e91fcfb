/*
 * Sets the seek bar's original margin to half the width of the surface container's current surface
 * size, e.g. 1080 gives 540, then requests a layout so the new margin is applied.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditController;
import com.selvinor.module.tpl.edit.assist.EditSeekBar;

public final class SeekBarMarginUpdater implements Runnable {
    public final EditSeekBar seekBar;
    public final EditController controller;

    public SeekBarMarginUpdater(EditSeekBar seekBar, EditController controller) {
        this.seekBar = seekBar;
        this.controller = controller;
    }

    @Override
    public final void run() {
        EditSeekBar bar = seekBar;
        bar.setMSeekBarOriMargin(controller.fragment.getBinding().surfaceContainer.getSurfaceSize().width() / 2);
        bar.requestLayout();
    }
}
