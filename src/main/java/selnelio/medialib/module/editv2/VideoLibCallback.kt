/*
 * Handles items picked from the video library. Each item is logged, then converted to a MediaFile
 * in the same order. A block posted through the fragment shows the progress group and adds the
 * converted files as main tracks, with the original list passed alongside. The container is reset
 * instead only when nothing was picked and the editor has no tracks.
 */
package selnelio.medialib.module.editv2

import android.view.View

import androidx.constraintlayout.widget.Group

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile

import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.videolib.MVideoLib

import java.util.ArrayList

import feature.media.stats.Analytics

class VideoLibCallback(private val fragment: EditFragmentV2) : ValueCallback<ArrayList<MVideoLib>> {
    override fun onComplete(value: ArrayList<MVideoLib>) {
        for (media in value) {
            // 埋点 - 选用视频库素材
            val materialId = media.id
            val materialName = media.name
            // An item without a category is logged with an empty type.
            val materialType = media.cate?.name ?: ""
            Analytics.logEvent("选用视频库素材", materialId, materialName, materialType)
        }
        val medias = ArrayList<MediaFile>(value.size).apply {
            for (media in value) {
                add(media.revertMediaFile())
            }
        }
        // If nothing was picked but tracks already exist, the code goes on to the posted block
        // with an empty list.
        if(medias.isEmpty() && !fragment.editCoordinator.hasTracks()) {
            fragment.getContainer<EditContainer>().resetInitState()
            return
        }
        fragment.postVisible {
            fragment.requireView().findViewById<Group>(R.id.progressGroup).visibility = View.VISIBLE
            fragment.editCoordinator.addMainTracks(medias, value)
        }
    }
}
