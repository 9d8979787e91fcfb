/*
 * Asks the player's designer to close the audio panel for one layer handle, with or without
 * animation as chosen at construction.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

public final class CloseAudioPanelTask implements Runnable {

    public final DesignPlayerImpl player;
    public final long layerHandle;
    public final boolean withAnimation;

    public CloseAudioPanelTask(DesignPlayerImpl player, long layerHandle, boolean withAnimation) {
        this.player = player;
        this.layerHandle = layerHandle;
        this.withAnimation = withAnimation;
    }

    @Override
    public final void run() {
        player.getDesigner().closeAudioPanel(layerHandle, withAnimation);
    }
}
