/*
 * When the view is created, copies the player's current snapshot into its cover image and hides
 * the surface container, as the existing comment says for the playback page cover.
 */
package app.view.preview

import androidx.core.view.isVisible
import app.dialog.ComponentCallback2
import com.prilanor.android.module.common.R
import com.prilanor.android.module.widget.preview.VideoPlayActivity
import com.prilanor.android.module.widget.videoview.VideoPlayerView
import com.prilanor.android.player.ExoPlayerView

class VideoSnapshotTask(private val activity: VideoPlayActivity) : ComponentCallback2() {

    override fun onCreateView() {
        val player = activity.run {
            findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<ExoPlayerView>(
                R.id.player
            )
        }
        val snapshot = player.snapshot // Set the video cover of the playback page
        // A null snapshot leaves the cover unchanged, but the surface container is hidden in
        // either case.
        if (snapshot != null) {
            player.ivCover.setImageBitmap(snapshot)
        }
        player.surfaceContainer.isVisible = false
    }
}
