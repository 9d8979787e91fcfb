/*
 * Runnable that jumps the RadioListener's typeface list to its first checked position, then posts
 * ScrollTypefaceListRunnable to center it; with nothing checked it does nothing.
 */
package app.media.ui.overlay;

import selnelio.medialib.media.widget.MediaTypePanel;

final class ScrollToSelectedTypefaceRunnable implements Runnable {
    private final MediaTypePanel.RadioListener owner;

    ScrollToSelectedTypefaceRunnable(MediaTypePanel.RadioListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.panel.mTypefaceAdapter.getCheckedPositions().size() > 0) {
            int position = owner.panel.mTypefaceAdapter.getCheckedPositions().get(0);
            owner.panel.mTypefaceView.scrollToPosition(position);
            owner.panel.mTypefaceView.post(new ScrollTypefaceListRunnable(owner, position));
        }
    }
}
