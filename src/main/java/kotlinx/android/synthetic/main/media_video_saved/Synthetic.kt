// kotlinx.android.synthetic for layout media_video_saved: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_video_saved

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import selnelio.medialib.R

val Activity.exoPlayer: com.prilanor.android.player.ExoPlayerView get() = findViewById(R.id.exoPlayer)
val Fragment.exoPlayer: com.prilanor.android.player.ExoPlayerView get() = requireView().findViewById(R.id.exoPlayer)
val View.exoPlayer: com.prilanor.android.player.ExoPlayerView get() = findViewById(R.id.exoPlayer)
val Activity.ivBack: android.widget.ImageView get() = findViewById(R.id.ivBack)
val Fragment.ivBack: android.widget.ImageView get() = requireView().findViewById(R.id.ivBack)
val View.ivBack: android.widget.ImageView get() = findViewById(R.id.ivBack)
