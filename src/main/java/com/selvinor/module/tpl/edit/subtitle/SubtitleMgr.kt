/*
 * Keeps track of the subtitle entities placed in the edit, each mapped to the VideoSticker that
 * renders it, plus a temporary entity list and the selected entity and sticker pair. A sticker is
 * matched back to its entity by handle, not by reference, and removing the selected entity clears
 * the selection.
 */
package com.selvinor.module.tpl.edit.subtitle

import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.venus.vision.VideoSticker
import java.util.ArrayList
import java.util.HashMap

class SubtitleMgr {

    private val allSubtitleMap by lazy {
        HashMap<SubtitleEntity, VideoSticker>()
    }

    private val tempSubtitleList by lazy {
        ArrayList<SubtitleEntity>()
    }

    var currentSticker: VideoSticker? = null
    var currentEntity: SubtitleEntity? = null

    fun findEntityBySticker(s: VideoSticker?): SubtitleEntity? {
        if (s == null)
            return null
        for (entity in getSubtitleMap().keys) {
            // Scans every key in turn and returns the first entity whose sticker handle equals the
            // given one, so lookup cost grows with the number of placed subtitles.
            if (getSubtitleMap()[entity] != null && getSubtitleMap()[entity]!!.handle == s.handle) {
                return entity
            }
        }
        return null
    }

    fun getSubtitleMap(): HashMap<SubtitleEntity, VideoSticker> { return allSubtitleMap }

    fun getTempSubtitles(): ArrayList<SubtitleEntity> { return tempSubtitleList }

    fun removeSubtitle(entity: SubtitleEntity ) {
        allSubtitleMap.remove(entity)
        // This is a reference check, so an equal but distinct entity leaves the selection as it
        // is.
        if (entity === currentEntity) {
            currentEntity = null
            currentSticker = null
        }
    }

}
