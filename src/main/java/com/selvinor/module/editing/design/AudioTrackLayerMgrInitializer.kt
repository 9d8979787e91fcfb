/*
 * Factory that returns a fresh TrackLayerMgr typed for audio track entities on each invocation.
 */
package com.selvinor.module.editing.design

import com.selvinor.module.editing.designer.entity.AudioTrackEntity

class AudioTrackLayerMgrInitializer : () -> TrackLayerMgr<AudioTrackEntity> {
    override fun invoke(): TrackLayerMgr<AudioTrackEntity> {
        return TrackLayerMgr()
    }
}
