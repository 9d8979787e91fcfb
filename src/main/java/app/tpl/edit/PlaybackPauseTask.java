/*
 * Starts playback, despite its name, but only when the controller's autoRefresh is on and the
 * player is ready; otherwise it does nothing.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditController;

public final class PlaybackPauseTask implements Runnable {
    public final EditController controller;

    public PlaybackPauseTask(EditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (this.controller.autoRefresh && this.controller.player.isReady()) {
            this.controller.player.play();
        }
    }
}
