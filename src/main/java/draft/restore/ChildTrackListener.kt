/*
 * Callback for a child track entity change, where either the old or the new entity may be null.
 */
package draft.restore

import com.selvinor.module.editing.designer.entity.ChildTrackEntity

/**
 * <h1>子轨道数据变更监听</h1>
 */
interface ChildTrackListener {

    fun onChildTrackChanged(oldItem: ChildTrackEntity?, newItem: ChildTrackEntity?)
}
