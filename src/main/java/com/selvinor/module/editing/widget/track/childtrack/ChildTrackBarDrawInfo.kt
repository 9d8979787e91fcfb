/*
 * Serializable list of ThumbDrawInfo spans, each with start and end X coordinates and an integer
 * level, all zero by default; @JvmField exposes them as plain fields.
 */
package com.selvinor.module.editing.widget.track.childtrack

import java.io.Serializable

class ChildTrackBarDrawInfo : Serializable {

    companion object {
        private const val serialVersionUID: Long = -90017066
    }

    var thumbDrawInfo = ArrayList<ThumbDrawInfo>()

    class ThumbDrawInfo : Serializable {

        @JvmField
        var startX: Float = 0F

        @JvmField
        var endX: Float = 0F

        @JvmField
        var level: Int = 0
    }
}
