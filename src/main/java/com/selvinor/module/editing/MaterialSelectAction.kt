/*
 * Suspending action that adds a sticker track layer for the given sticker info, forwarding the
 * inCover flag to the coordinator.
 */
package com.selvinor.module.editing

import selnelio.medialib.module.edit.sticker.StickerInfo

class MaterialSelectAction(
    private val fragment: EditFragmentV2,
    private val stickerInfo: StickerInfo,
    private val inCover: Boolean
) {

    suspend fun run() = with(fragment) {
        coordinator.addStickerTrackLayer(stickerInfo, inCover = inCover)
    }
}
