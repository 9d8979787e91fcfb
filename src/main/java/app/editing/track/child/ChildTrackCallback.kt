/*
 * Events from child tracks: hiding, entity selection, drag start and end, plus a count query.
 */
package app.editing.track.child

import com.selvinor.module.editing.designer.entity.ChildTrackEntity

/**
 * 子轨道回调接口
 * 定义子轨道相关的操作和事件
 */
interface ChildTrackCallback {
    fun onHide()
    fun getCount(): Int
    fun onSelected(entity: ChildTrackEntity)
    fun onDragStart()
    fun onDragEnd()
}
