/*
 * Attaches the video list fragment to the content container, then wires the selection bar. It
 * schedules FlipperRegisterTask for when the list becomes visible, sets the flipper's adapter on
 * the selector RecyclerView and refreshes the next button.
 */
package flip.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import selnelio.medialib.R;
import selnelio.medialib.module.flip.FragFlipper;

public final class FlipperShowTask implements Runnable {
    public final FragFlipper flipper;

    public FlipperShowTask(FragFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public final void run() {
        // The isAdded check makes later runs do nothing, so the fragment is never added twice.
        if (!flipper.videoListFragment.isAdded()) {
            // commitNow performs the add synchronously, so the fragment is attached before
            // postVisible is called on it.
            flipper.getTheFragmentManager().beginTransaction().add(R.id.media_fl_content, flipper.videoListFragment).commitNowAllowingStateLoss();
            flipper.videoListFragment.postVisible(new FlipperRegisterTask(flipper));
            ((RecyclerView) flipper.getView().findViewById(R.id.rcv_selector)).setAdapter(flipper.adapter);
            flipper.refreshNextButton();
            flipper.refreshNextButton();
        }
    }
}
