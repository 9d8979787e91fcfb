/*
 * Mutes or unmutes the video of the layer with the given handle through the player's designer,
 * using the flag set at construction.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

public final class SetVideoMuteTask implements Runnable {

    public final DesignPlayerImpl player;
    public final long layerHandle;
    public final boolean mute;

    public SetVideoMuteTask(DesignPlayerImpl player, long layerHandle, boolean mute) {
        this.player = player;
        this.layerHandle = layerHandle;
        this.mute = mute;
    }

    @Override
    public final void run() {
        player.getDesigner().setVideoMute(layerHandle, mute);
    }
}
