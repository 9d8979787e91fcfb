/*
 * Runnable that smooth-scrolls the panel's typeface list so the given data position moves toward
 * the middle of the visible range.
 */
package app.media.ui.overlay;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.MediaInputPanel;

import app.ui.effect.ViewUtils2;

final class ScrollToPositionRunnable implements Runnable {
    private final MediaInputPanel panel;
    private final Integer position;

    ScrollToPositionRunnable(MediaInputPanel panel, Integer position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void run() {
        int first = panel.<RecyclerViewWrapper>findViewById(R.id.rvTypeface)
                .getFirstVisibleDataPosition(true);
        int last = panel.<RecyclerViewWrapper>findViewById(R.id.rvTypeface)
                .getLastVisibleDataPosition(true);
        // Row offset comes from the midpoint of visible positions, with each row taken as 45 dp:
        // first 2, last 8 and position 12 give center 5 and a scroll of 7 rows down; a position
        // above center scrolls up.
        int center = (first + last) / 2;
        panel.<RecyclerViewWrapper>findViewById(R.id.rvTypeface)
                .smoothScrollBy(0, (position - center) * ViewUtils2.dpToPx(panel.getContext(), 45.0F));
    }
}
