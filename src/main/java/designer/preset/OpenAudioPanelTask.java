/*
 * Asks the player's designer to open the audio panel for the layer handle given at construction;
 * CloseAudioPanelTask makes the closing call.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

public final class OpenAudioPanelTask implements Runnable {

    public final DesignPlayerImpl player;
    public final long layerHandle;

    public OpenAudioPanelTask(DesignPlayerImpl player, long layerHandle) {
        this.player = player;
        this.layerHandle = layerHandle;
    }

    @Override
    public final void run() {
        player.getDesigner().openAudioPanel(layerHandle);
    }
}
