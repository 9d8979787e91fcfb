/*
 * Click listener that, on every click, looks up the player child of the wrapped video player view,
 * casts it to ExoPlayerView and calls toggle.
 */
package app.video.chat;

import android.view.View;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.videoview.VideoPlayerView;
import com.prilanor.android.player.ExoPlayerView;

public final class PlayerToggleListener implements View.OnClickListener {

    public final VideoPlayerView playerView;

    public PlayerToggleListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onClick(View v) {
        ((ExoPlayerView) playerView.findViewById(R.id.player)).toggle();
    }
}
