// kotlinx.android.synthetic for layout activity_video_play: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.activity_video_play

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.tencent.qcloud.tim.uikit.R

/**
 * Ids come from com.tencent.qcloud.tim.uikit.R; a missing btnClose fails the non-null check on
 * access.
 */
val Activity.btnClose: android.widget.Button get() = findViewById(R.id.btnClose)
val Fragment.btnClose: android.widget.Button get() = requireView().findViewById(R.id.btnClose)
val View.btnClose: android.widget.Button get() = findViewById(R.id.btnClose)
/**
 * Both buttons are android.widget.Button; a different class in the layout throws at this cast.
 */
val Activity.btnSave: android.widget.Button get() = findViewById(R.id.btnSave)
val Fragment.btnSave: android.widget.Button get() = requireView().findViewById(R.id.btnSave)
val View.btnSave: android.widget.Button get() = findViewById(R.id.btnSave)
/**
 * VideoPlayerView is cast in the getter, and each read repeats the lookup.
 */
val Activity.videoPlayer: com.prilanor.android.module.widget.videoview.VideoPlayerView get() = findViewById(R.id.videoPlayer)
/**
 * Valid only while the fragment has a view.
 */
val Fragment.videoPlayer: com.prilanor.android.module.widget.videoview.VideoPlayerView get() = requireView().findViewById(R.id.videoPlayer)
val View.videoPlayer: com.prilanor.android.module.widget.videoview.VideoPlayerView get() = findViewById(R.id.videoPlayer)
