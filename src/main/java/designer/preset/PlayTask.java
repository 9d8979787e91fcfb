/*
 * Starts playback by calling play on the player's designer; PauseTask makes the opposite call.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

public final class PlayTask implements Runnable {

    public final DesignPlayerImpl player;

    public PlayTask(DesignPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.getDesigner().play();
    }
}
