/*
 * Forwards a native play-state code to the coordinator's edit delegate as a boolean.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

public final class PlayStateTask implements Runnable {

    public final DesignNativeImpl designNative;
    public final int playState;

    public PlayStateTask(DesignNativeImpl designNative, int playState) {
        this.designNative = designNative;
        this.playState = playState;
    }

    @Override
    public final void run() {
        var designNative = this.designNative;
        var playState = this.playState;
        var coordinator = designNative.getCoordinator();
        // Only code 1 counts as playing; every other value, including 0 and unknown codes, is
        // reported as not playing.
        var isPlaying = playState == 1;
        coordinator.editDelegate.onPlayStateChanged(isPlaying);
    }
}
