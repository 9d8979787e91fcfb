/*
 * Holds placed stickers mapped to their VideoSticker objects, plus the current selection in both
 * forms.
 */
package app.tpl.edit.sticker

import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.venus.vision.VideoSticker

class StickerBlockStore {
    var selectedSticker: StickerInfo? = null
    var selectedVideoSticker: VideoSticker? = null

    val stickerMap = HashMap<StickerInfo, VideoSticker>()
    val stickerList = ArrayList<StickerInfo>()

    fun findStickerInfo(videoSticker: VideoSticker?) : StickerInfo? {
        if (videoSticker == null) return null
        stickerMap.keys.forEach {
            stickerMap[it]?.let { sticker ->
                if (sticker.handle == videoSticker.handle) {
                    return it
                }
            }
        }
        return null
    }
}
