/*
 * Sets the designer's audio volume after clamping it to the range 0 to 2.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

public final class SetAudioVolumeTask implements Runnable {

    public final float volume;
    public final DesignPlayerImpl player;

    public SetAudioVolumeTask(float volume, DesignPlayerImpl player) {
        this.volume = volume;
        this.player = player;
    }

    @Override
    public final void run() {
        final float volume = this.volume;
        final var player = this.player;
        // Examples of the clamp: -0.5 becomes 0, 1.2 stays 1.2 and 3 becomes 2; NaN passes through
        // both calls unchanged.
        float audioVolume = Math.min(2.0f, Math.max(0.0f, volume));
        player.getDesigner().setAudioVolume(audioVolume);
    }
}
