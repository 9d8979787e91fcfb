/*
 * Shows the controller pad and restarts its auto-hide timer, skipping the whole call right after a
 * double tap.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class ShowPadRunnable implements Runnable {
    public final ExoPlayerView player;
    public final boolean show;

    public ShowPadRunnable(ExoPlayerView player, boolean show) {
        this.player = player;
        this.show = show;
    }

    @Override
    public void run() {
        // ignore requests within 500 ms of the last tap
        if (System.currentTimeMillis() - player.controlListener.gestureDetector.gestureDetector.lastDoubleTapTime < 500L) return;
        // Visibility is forced only when the controller is enabled; otherwise the layout keeps its
        // current visibility.
        if (player.enableController) {
            player.controllerViews.controllerLayout.setVisibility(View.VISIBLE);
        }
        // The fade-in runs only when the pad is hidden, so repeated calls do not restart the
        // animation.
        if (!player.eventDispatcher.controlsVisible) {
            player.controllerViews.controllerLayout.clearAnimation();
            player.controllerViews.controllerLayout.startAnimation(player.fadeInAnimation);
            player.eventDispatcher.controlsVisible = true;
            player.eventDispatcher.onPadChanged(true);
        }
        // The pending hide is always cancelled and is rescheduled for 2000 ms only when show is
        // true. With show false, the pad stays until it is hidden elsewhere.
        player.mainHandler.removeCallbacks(player.controlListener.hideRunnable);
        if (show) player.mainHandler.postDelayed(player.controlListener.hideRunnable, 2000);
    }
}
