/*
 * Declares timeline operations: reset, an emptiness check, seeking to a track, clip export,
 * volume, adding clips, and reading or toggling a track's status.
 */
package editing.design.api

import com.selvinor.module.editing.designer.entity.BaseTrackData

interface TimelineControl {

    fun reset()
    fun isEmpty2(): Boolean
    fun seekTrack(layerHandle: Long)

    /**
     * Suspends until the export finishes; the nullable pair result must be checked by callers.
     */
    suspend fun exportClip(
        layerHandle: Long,
        track: BaseTrackData,
        path: String,
        sameDirWithOriginIfEqual: String,
        tag: String,
        w: Boolean
    ): Pair<Long, Long>?

    fun setVolume(volume: Float)
    fun addClip(path: String, clip: Long, clipId: Long)
    fun getTrackStatus(trackHandle: Long): Int
    fun setTrackEnabled(trackHandle: Long, enabled: Boolean)

}
