/*
 * Pauses the player's designer so a pause can be posted as a task; PlayTask makes the matching
 * play call.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

public final class PauseTask implements Runnable {

    public final DesignPlayerImpl player;

    public PauseTask(DesignPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.getDesigner().pause();
    }
}
