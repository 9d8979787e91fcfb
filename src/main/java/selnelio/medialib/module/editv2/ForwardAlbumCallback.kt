/*
 * Handles the files picked in the forward album. An empty or null pick leaves the editor untouched
 * unless it has no tracks yet, in which case the container is reset. Otherwise a block posted
 * through the fragment shows the progress group, seeds the size info from the first file and adds
 * every file as a main track.
 */
package selnelio.medialib.module.editv2

import android.view.View

import androidx.constraintlayout.widget.Group

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile

import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.EditContainer

import java.util.ArrayList

import kotlin.collections.withIndex

class ForwardAlbumCallback(private val fragment: EditFragmentV2) : ValueCallback<ArrayList<MediaFile>> {
    override fun onComplete(value: ArrayList<MediaFile>?) {
        if (value.isNullOrEmpty()) {
            // Existing tracks are kept as they are when the pick is cancelled; only an empty
            // editor returns to its initial state.
            if (!fragment.editCoordinator.hasTracks())
                fragment.getContainer<EditContainer>().resetInitState()
            return
        }
        fragment.postVisible {
            if (value.size > 0) {
                fragment.requireView().findViewById<Group>(R.id.progressGroup).visibility = View.VISIBLE
            }
            // Only index 0 can match, and only while sourceWidth is still negative. For example, a
            // first file of 1080x1920 with sourceWidth -1 sets both the source and display sizes
            // to 1080x1920, and later picks keep that size.
            for ((index, file) in value.withIndex()) {
                if (
                    fragment.sizeInfo.sourceWidth < 0 &&
                    index == 0
                ) {
                    fragment.sizeInfo.sourceWidth = file.width
                    fragment.sizeInfo.sourceHeight = file.height
                    fragment.sizeInfo.displayWidth = file.width
                    fragment.sizeInfo.displayHeight = file.height
                }
            }
            // Passes null as the second argument, unlike the video-library path.
            fragment.editCoordinator.addMainTracks(value, null)
        }
    }
}
