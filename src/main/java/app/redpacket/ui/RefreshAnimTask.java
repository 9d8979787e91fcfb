/*
 * Advances the red-packet anim view by one frame and invalidates it so that frame is drawn on the
 * next draw pass.
 */
package app.redpacket.ui;

import com.prilanor.android.model.redpacket.RedPacketEnterAnimView;

public final class RefreshAnimTask implements Runnable {
    public final RedPacketEnterAnimView view;

    public RefreshAnimTask(RedPacketEnterAnimView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        RedPacketEnterAnimView view = this.view;
        view.updateFrame();
        view.invalidate();
    }
}
