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
            player.controllerViews.post(new PlayerVisibilityTask(player));
        }
        player.controllerViews.post(new HideViewTask(player));
        if (null != player.eventDispatcher.padAnimator) {
            // Old listeners are removed first, so each run attaches exactly one
            // ExitAnimatorListener before the animator starts.
            player.eventDispatcher.padAnimator.removeAllListeners();
            player.eventDispatcher.padAnimator.addListener(new ExitAnimatorListener(player));
            player.eventDispatcher.padAnimator.start();
        }
    }
}
