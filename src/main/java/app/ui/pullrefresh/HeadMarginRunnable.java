/*
 * Sets a right margin on the head's animView equal to the screen width divided by 3.318584, then
 * requests a new layout so the margin takes effect; MonkeyPullHead posts it from its constructor.
 */
package app.ui.pullrefresh;

import android.widget.RelativeLayout;

import app.handler.SystemInfo;

public final class HeadMarginRunnable implements Runnable {
    public final MonkeyPullHead head;

    public HeadMarginRunnable(MonkeyPullHead head) {
        this.head = head;
    }

    @Override
    public final void run() {
        // For example, a 1080-pixel-wide screen gives 1080 / 3.318584 ≈ 325.4, truncated to 325
        // pixels.
        final int offset = (int) (SystemInfo.getScreenSize(head.getContext()).getWidth() * 1f / 3.318584f);
        // The cast needs animView's parent in the inflated layout to be a RelativeLayout; any
        // other parent makes it throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) head.animView.getLayoutParams();
        params.setMargins(0, 0, offset, 0);
        head.animView.requestLayout();
    }
}
