/*
 * Pairs a sticker's info with its video sticker state so both serialize together as one draft.
 */
package selnelio.medialib.module.edit.sticker

import selnelio.venus.vision.VideoStickerState
import java.io.Serializable

class StickerDraft : Serializable {
    var stickerInfo: StickerInfo? = null
    var videoStickerState: VideoStickerState? = null

    /**
     * The no-arg constructor leaves both fields null.
     */
    constructor() {}
    constructor(stickerInfo: StickerInfo, videoStickerState: VideoStickerState) {
        this.stickerInfo = stickerInfo
        this.videoStickerState = videoStickerState
    }

    companion object {
        private const val serialVersionUID = -1L
    }
}
