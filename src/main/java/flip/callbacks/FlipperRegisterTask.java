package flip.callbacks;

import selnelio.medialib.module.flip.FragFlipper;

public final class FlipperRegisterTask implements Runnable {
    public final FragFlipper flipper;

    public FlipperRegisterTask(FragFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public final void run() {
        // Lets flipper receive the video list's item clicks (FragFlipper.onItemClick adds the clip).
        flipper.videoListFragment.adapter.itemClickListeners.add(flipper);
    }
}
