/*
 * Destroys the thumbnail extractor when the owning activity callback reports exit, after the base
 * handling runs.
 */
package selnelio.medialib.module.editv2.coordinator.manager

import bhb.media.chaos.Video2Thumb
import com.prilanor.android.app.core.ActivityCallback

class ThumbReleaseCallback(private val thumb: Video2Thumb) : ActivityCallback() {
    override fun onExit(finishing: Boolean) {
        super.onExit(finishing)
        thumb.destroy()
    }
}
