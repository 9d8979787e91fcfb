/*
 * Keeps every inserted layer in one list and, in a second list, the layers not marked removed,
 * sorted by TrackPositionComparator and renumbered from 0. Removal only sets a flag. Every change
 * rebuilds the second list from the first, so the positions follow that rebuild.
 */
package com.selvinor.module.editing.design

import app.log2.Logger
import com.selvinor.module.editing.designer.entity.BaseTrackData
import draft.restore.TrackOrderComparator
import draft.restore.TrackPositionComparator

class TrackLayerMgr<T : BaseTrackData> {
    private val logger = Logger(javaClass.simpleName, null)
    //添加过的所有层级-按照最终层级顺序存储-不参与删除
    private val allAddedLayers by lazy { ArrayList<T>() }
    //有效的层级排列-删除会使其从此list移除-修改层级会重新排序-新增自动插入
    private val availableLayers by lazy { ArrayList<T>() }

    /**
     * param: index- equivalent insert-pos/position
     */
    @JvmOverloads
    fun insertLayer(layer: T, index: Int = -1) {
        // Clearing the flag brings a removed layer back when it is inserted again; a layer already
        // in the list is not added twice.
        layer.isRemoved = false
        allAddedLayers.sortWith(TrackOrderComparator.instance)
        if (!allAddedLayers.contains(layer)) {
            // An index inside the order-sorted list inserts there; any other index, including the
            // default -1, appends.
            if (index in 0 until allAddedLayers.size) {
                allAddedLayers.add(index, layer)
                layer.position = index
            } else {
                allAddedLayers.add(layer)
                layer.position = allAddedLayers.size - 1
            }
        }
        // The position set above is overwritten when the rebuild renumbers the layers.
        rebuildAvailableLayers()
    }

    /**
     * Returns the live backing lists, not copies.
     */
    fun selectLayers(addedAll: Boolean = false) = if (addedAll) allAddedLayers else availableLayers

    fun removeLayer(layer: T) {
        layer.isRemoved = true
        rebuildAvailableLayers()
    }

    fun rebuildAvailableLayers() {
        availableLayers.clear()
        allAddedLayers.forEach {
            if (!it.isRemoved) availableLayers.add(it)
        }
        availableLayers.sortWith(TrackPositionComparator.instance)
        availableLayers.forEachIndexed { i, it ->
            it.position = i
        }
    }
}
