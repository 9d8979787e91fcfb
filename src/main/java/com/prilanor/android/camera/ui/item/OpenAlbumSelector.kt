/*
 * Handles a file chosen in the album. Pictures are refused when too large; otherwise they are
 * applied, either through the list entry or through a cached or new entity. Videos go to the clip
 * screen, and other types get a toast. Every path ends with the base selector's result.
 */
package com.prilanor.android.camera.ui.item

import com.prilanor.android.camera.entity.CameraPropBgEntity
import com.prilanor.android.entity.album.AlbumConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.camera.R

class OpenAlbumSelector(private val pager: CameraPropBgPager) : AlbumConfig.AlbumSelector() {
    override fun onSelect(file: MediaFile): Boolean {
        // media type 1 is an image, 2 a video
        when (file.type) {
            1 -> {
                // A matted picture counts half its width: 4000x2000 gives 2000, whose maximum with
                // 2000 is within 3000, so it passes.
                var cropSize = file.width / (if (file.isMatted) 2 else 1)
                if (cropSize.coerceAtLeast(file.height) > 3000) {
                    pager.showToast(pager.getAppString(R.string.camera_too_high_resolution))
                    return false
                }
                var findComponent = pager.adapter.getItems(true).firstOrNull { it.mediaFile.uri == file.uri }
                if (findComponent != null) {
                    pager.scrollToItem(findComponent)
                    CameraPropBgPager.finishAndApply(pager, findComponent)
                } else {
                    // A new entity made here is not stored in albumData.
                    findComponent = pager.albumData[file.uri]
                    if(findComponent == null){
                        findComponent = CameraPropBgEntity(file)
                    }
                    pager.adapter.uncheckAll()
                    CameraPropBgPager.finishAndApply(pager, findComponent)
                }
            }
            2 -> {
                CameraPropBgPager.openVideoClip(pager, pager.albumData[file.uri] ?: CameraPropBgEntity(file))
            }
            else -> pager.showToast(pager.getAppString(R.string.camera_no_support_type))
        }
        return super.onSelect(file)
    }
}
