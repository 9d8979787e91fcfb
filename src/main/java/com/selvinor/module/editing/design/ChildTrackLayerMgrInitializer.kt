/*
 * Factory that returns a fresh TrackLayerMgr typed for child track entities on each invocation.
 */
package com.selvinor.module.editing.design

import com.selvinor.module.editing.designer.entity.ChildTrackEntity

class ChildTrackLayerMgrInitializer : () -> TrackLayerMgr<ChildTrackEntity> {
    override fun invoke(): TrackLayerMgr<ChildTrackEntity> {
        return TrackLayerMgr()
    }
}
