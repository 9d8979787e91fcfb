/*
 * Resumes playback only while the controller's fragment is visible to the user, so playback never
 * starts from this task on a hidden screen.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditController;

public final class PlaybackResumeTask implements Runnable {
    public final EditController controller;

    public PlaybackResumeTask(EditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.fragment.isVisibleToUser()) {
            controller.player.play();
        }
    }
}
