/*
 * Main-track entry backed by an empty media file, whose duration is axis end minus start, e.g.
 * 1000 to 4000 gives 3000.
 */
package com.selvinor.module.editing.widget.track.maintrack

import com.prilanor.android.media.content.MediaFile
import com.selvinor.module.editing.designer.entity.MainTrackEntity

class MainTrackTailEntity : MainTrackEntity(MediaFile.emptyMediaFile()) {
    override fun duration(): Int {
        return this.axisTimeEnd - this.axisTimeStart
    }
}
