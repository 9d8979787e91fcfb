/*
 * Declares data operations on tracks keyed by layer handle: range, crop and start time, suspending
 * clip, import and media-item creation, generic parameters, size queries, and binding, attaching
 * and detaching tracks. Both import calls return a TrackMediaResult that wraps the layer handle
 * with an optional media item.
 */
package editing.design.api

import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.designer.entity.BaseTrackData

interface TrackDataOps {

    fun setTrackRange(layerIndex: Long, startTime: Long, op: Int, i: Int?)
    suspend fun clipTrack(layerHandle: Long, trackEntity: BaseTrackData)

    /**
     * Import result; media defaults to null and zIndex to -1 when the importer supplies neither.
     */
    class TrackMediaResult(
        @JvmField val layerHandle: Long,
        @JvmField val media: ChaosMediaItem? = null,
        @JvmField val zIndex: Int = -1
    ) {
        // Returns layerHandle unchanged, so handle and layerHandle always agree.
        val handle: Long
            get() = layerHandle
    }

    suspend fun importMediaAsync(
        layerHandle: Long,
        track: BaseTrackData,
        path: String
    ): TrackMediaResult

    suspend fun importMedia(layerHandle: Long, track: BaseTrackData, file: String): TrackMediaResult

    /**
     * Batch form of createMediaItem over a list of tracks at one position; the list result is
     * nullable.
     */
    suspend fun createMediaItems(
        layerHandle: Long,
        track: List<BaseTrackData>,
        atPosition: Long
    ): ArrayList<ChaosMediaItem>?

    suspend fun createMediaItem(layerHandle: Long, track: BaseTrackData, atPosition: Long): ChaosMediaItem?

    fun setTrackCrop(layerHandle: Long, startTime: Long, x: Int?, y: Int?, width: Int?, height: Int?)

    /**
     * 按 key 设置参数
     *
     * @param key
     * @param value
     */
    fun <T> putTrackParam(key: String, value: T)
    fun getTrackSize(layerHandle: Long): Pair<Int, Int>
    fun bindTrack(track: BaseTrackData?)

    fun attachTrack(track: BaseTrackData?)
    fun detachTrack(track: BaseTrackData?)
    fun setTrackStart(track: BaseTrackData?, startTime: Long)
}
