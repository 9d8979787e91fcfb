/*
 * Click listener that looks up the child with id player in the given video player view on every
 * click, casts it to ExoPlayerView and calls toggle.
 */
package app.video.chat;

import android.view.View;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.videoview.VideoPlayerView;
import com.prilanor.android.player.ExoPlayerView;

public final class PlayerToggleHandler implements View.OnClickListener {

    public final VideoPlayerView playerView;

    public PlayerToggleHandler(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onClick(View v) {
        ((ExoPlayerView) playerView.findViewById(R.id.player)).toggle();
    }
}
