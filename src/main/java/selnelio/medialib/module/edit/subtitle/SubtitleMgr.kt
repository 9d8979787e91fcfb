/*
 * Keeps each subtitle entity with the VideoSticker it maps to, plus the entity being edited and
 * its sticker. findSubtitle looks up an entity from a sticker, and removeSubtitle drops a mapping
 * and clears the current selection if it was the removed entity.
 */
package selnelio.medialib.module.edit.subtitle

import selnelio.venus.vision.VideoSticker
import java.util.ArrayList

class SubtitleMgr {
    
    val mAllSubtitleEntity by lazy { HashMap<SubtitleEntity, VideoSticker>() }
    
    val mTempSubtitle by lazy { ArrayList<SubtitleEntity>() }
    
    /**
     * 当前正在编辑的字幕
     */
    var current: SubtitleEntity? = null
    
    var sticker: VideoSticker? = null
    
    fun findSubtitle(sticker: VideoSticker?): SubtitleEntity? {
        if (null == sticker) return null
        for (subtitle in mAllSubtitleEntity.keys) {
            if (null != mAllSubtitleEntity[subtitle]) {
                // Matching is by handle, not by object identity, so a different VideoSticker
                // instance with the same handle still finds its entity.
                if (mAllSubtitleEntity[subtitle]!!.handle == sticker.handle) {
                    return subtitle
                }
            }
        }
        return null
    }
    
    fun removeSubtitle(subtitle: SubtitleEntity) {
        mAllSubtitleEntity.remove(subtitle)
        if (subtitle === current) {
            current = null
            sticker = null
        }
    }
}
