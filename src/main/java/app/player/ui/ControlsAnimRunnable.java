/*
 * Runs the controls' exit sequence. It queues PlayerVisibilityTask when fullscreen is enabled and
 * always queues HideViewTask, both through whenInflated, and then restarts the animator.
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class ControlsAnimRunnable implements Runnable {
    public final ExoPlayerView player;

    public ControlsAnimRunnable(ExoPlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.enableFullscreen) {
            player.controllerViews.whenInflated(new PlayerVisibilityTask(player));
        }
        player.controllerViews.whenInflated(new HideViewTask(player));
        if (null != player.eventDispatcher.animator) {
            // Earlier listeners are removed first so that only the new ExitAnimatorListener reacts
            // to this run.
            player.eventDispatcher.animator.removeAllListeners();
            player.eventDispatcher.animator.addListener(new ExitAnimatorListener(player));
            player.eventDispatcher.animator.start();
        }
    }
}
