/*
 * Runnable that brings the first checked typeface into the panel's list: it jumps there at once,
 * then posts ScrollToPositionRunnable so the centering runs later and reads the visible range the
 * jump left.
 */
package app.media.ui.overlay;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.MediaInputPanel;

public final class ScrollToSelectedRunnable implements Runnable {
    private final MediaInputPanel panel;

    public ScrollToSelectedRunnable(MediaInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // With no checked position nothing is scrolled.
        if (panel.getTypefaceAdapter().getCheckedPositions().size() > 0) {
            Integer position = panel.getTypefaceAdapter().getCheckedPositions().get(0);
            panel.<RecyclerViewWrapper>findViewById(R.id.rvTypeface).scrollToPosition(position);
            panel.<RecyclerViewWrapper>findViewById(R.id.rvTypeface)
                    .post(new ScrollToPositionRunnable(panel, position));
        }
    }
}
