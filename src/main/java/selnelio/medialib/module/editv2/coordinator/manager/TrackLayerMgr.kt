/*
 * Keeps the selection state (previous, current and the track above the current one) and two lists
 * of tracks split by layer binding. Only MainTrackEntity, ChildTrackEntity and AudioTrackEntity
 * are sorted. A zero layerHandle can only go to tempLayers and a non-zero one only to existLayers.
 * Any other BaseTrackData type is ignored by both add paths. Removal finds a track by uuid,
 * scanning from the end.
 */
package selnelio.medialib.module.editv2.coordinator.manager

import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData
import selnelio.medialib.module.editv2.coordinator.track.audiotrack.AudioTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.childtrack.ChildTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity

/**
 * 仅仅管理图层:
 * 临时图层: 尚未绑定图层(handle = 0)的轨道
 * 已存在图层: 已绑定图层(handle != 0)的轨道
 */
internal class TrackLayerMgr<T : BaseTrackData> {

    // 上一个选中的轨道
    var previousTrack: T? = null

    // 当前选中的轨道
    var currentTrack: T? = null

    // 当前选中上方的一条轨道
    var nextTrack: T? = null

    /**
     * 尚未被绑定图层的轨道,handle = 0对应的轨道
     */
    private val tempLayers by lazy {
        // Private with no accessor here, so it can only be filled and emptied through addTempLayer
        // and removeTempLayer.
        arrayListOf<T>()
    }
    /**
     * 被管理对应编辑轨道的图层
     */
    val existLayers by lazy {
        // Index order matters because insertLayer places tracks by position.
        arrayListOf<T>()
    }

    /**
     * Accepts only tracks whose handle is 0, and does not check for duplicates.
     */
    fun addTempLayer(data: T) {
        when (data) {
            is MainTrackEntity -> {
                if (data.layerHandle == 0L) {
                    tempLayers += data
                }
            }
            is ChildTrackEntity -> {
                if (data.layerHandle == 0L) {
                    tempLayers += data
                }
            }
            is AudioTrackEntity -> {
                if (data.layerHandle == 0L) {
                    tempLayers += data
                }
            }
        }
    }

    /**
     * An index outside 0 until size appends to the end. With three layers, index 3 or -1 both
     * append.
     */
    fun insertLayer(index: Int, data: T) {
        if (!isLayerTrack(data)) {
            return
        }
        if (index < 0 || index >= existLayers.size) {
            if (isLayerTrack(data)) {
                existLayers.add(data)
            }
        } else {
            existLayers.add(index, data)
        }
    }

    /**
     * Any type other than the three entity classes returns false.
     */
    private fun isLayerTrack(data: T): Boolean {
        when (data) {
            is MainTrackEntity -> {
                if (data.layerHandle != 0L) {
                    return true
                }
            }
            is ChildTrackEntity -> {
                if (data.layerHandle != 0L) {
                    return true
                }
            }
            is AudioTrackEntity -> {
                if (data.layerHandle != 0L) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Stops at the first uuid match counting from the end, so at most one track is removed.
     */
    fun removeExistLayer(data: T) {
        for (index in existLayers.indices.reversed()) {
            if (existLayers[index].uuid == data.uuid) {
                existLayers.remove(data)
                break
            }
        }
    }

    /**
     * Removes at most one track, with the same uuid search as removeExistLayer.
     */
    fun removeTempLayer(data: T) {
        for (index in tempLayers.indices.reversed()) {
            if (tempLayers[index].uuid == data.uuid) {
                tempLayers.remove(data)
                break
            }
        }
    }
}
