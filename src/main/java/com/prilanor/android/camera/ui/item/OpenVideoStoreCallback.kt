/*
 * Handles a video picked from the video store. A uri not yet stored becomes the only store entry,
 * is inserted at the head of the list and is checked. A stored uri only has its existing entry
 * checked, so its clip range is kept. Either way the clip screen opens, and the callback returns
 * true.
 */
package com.prilanor.android.camera.ui.item

import com.prilanor.android.camera.entity.CameraPropBgEntity
import com.prilanor.android.media.content.MediaFile

class OpenVideoStoreCallback(private val pager: CameraPropBgPager) :
    (MediaFile) -> Boolean {
    override fun invoke(file: MediaFile): Boolean {
        val findComponent = CameraPropBgEntity(
            file
        )
        findComponent.isChecked = true
        var hasRecord = false
        var clipComponent: CameraPropBgEntity? = null
        // When several entries match, the last one is kept.
        pager.videoFromStore.forEach {
            if (it.mediaFile.uri == findComponent.mediaFile.uri) {
                clipComponent = it
                hasRecord = true
            }
        }
        if (!hasRecord) {
            pager.adapter.insertItem(CameraPropBgPager.DEFAULT_INDEX, findComponent)
            pager.videoFromStore.clear()
            pager.videoFromStore.add(CameraPropBgPager.DEFAULT_INDEX, findComponent)
            pager.adapter.checkItem(findComponent)
        } else {
            pager.adapter.checkItem(clipComponent)
        }
        CameraPropBgPager.openVideoClip(
            pager,
            clipComponent ?: findComponent
        )
        return true
    }
}
