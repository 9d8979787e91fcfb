/*
 * Runnable that stops the engine's playback through the fragment's coordinator.
 * ShowEncodingProgressTask attaches one as the progress dialog's dismiss listener.
 */
package app.editing.actions;

import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.design.EditCoordinator;

public final class ResumePlaybackTask implements Runnable {
    public final EditFragmentV2 fragment;

    public ResumePlaybackTask(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void run() {
        EditCoordinator editCoordinator = this.fragment.coordinator;
        editCoordinator.engine.stopPlayback();
    }
}
