/*
 * Runnable that smooth-scrolls the owner panel's typeface list so a data position nears the middle
 * of the visible range.
 */
package app.media.ui.overlay;

import selnelio.medialib.media.widget.MediaTypePanel;

import app.ui.effect.ViewUtils2;

final class ScrollTypefaceListRunnable implements Runnable {
    private final MediaTypePanel.RadioListener owner;
    private final int position;

    ScrollTypefaceListRunnable(MediaTypePanel.RadioListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        int first = owner.panel.mTypefaceView.getFirstVisibleDataPosition(true);
        int last = owner.panel.mTypefaceView.getLastVisibleDataPosition(true);
        // Integer midpoint of visible rows, each taken as 45 dp: first 0, last 5 give center 2, so
        // position 6 scrolls 4 rows down.
        int center = (first + last) / 2;
        owner.panel.mTypefaceView.smoothScrollBy(0,
                (position - center) * ViewUtils2.dpToPx(owner.panel.getContext(), 45.0F));
    }
}
