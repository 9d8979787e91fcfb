/*
 * Data class pairing a nullable subtitle with its nullable video sticker state, serialized
 * together as one draft.
 */
package selnelio.medialib.module.edit.subtitle

import selnelio.venus.vision.VideoStickerState
import java.io.Serializable

data class SubtitleDraft(
    var subtitle: SubtitleEntity? = null,
    var videoStickerState: VideoStickerState? = null
) : Serializable {

    companion object {
        const val serialVersionUID = -62L
    }

}
