/*
 * Holds a serializable record of how a media item is placed and clipped: a nested transform whose
 * scale and offset accumulate across calls, plus clip rectangle, source uri, timing and original
 * size; crateCropResult packs degree, oldW, oldH and clipRect into a CanvasEditActivity.CropResult
 * with both flags false.
 */
package com.selvinor.module.editing.design.fiexdsize

import com.selvinor.module.editing.design.common.CanvasEditActivity
import java.io.Serializable

class MediaTransformResult : Serializable {
    class Transform : Serializable {
        var degree = 0f

        var sx = 1f
        var sy = 1f

        var ax = 0f
        var ay = 0f

        var dx = 0f
        var dy = 0f

        /**
         * Scaling compounds: scale(2f) followed by scale(0.5f) returns sx and sy to their earlier
         * values.
         */
        fun scale(scale: Float) {
            sx *= scale
            sy *= scale
        }

        fun translated(dx: Float, dy: Float) {
            this.dx += dx
            this.dy += dy
        }
    }

    var transform = Transform()
    var clipRect: CanvasEditActivity.Rect = CanvasEditActivity.Rect(0, 0, 0, 0)
    var isFreeze = false
    var uri: String = ""
    var startTime = 0L
    var duration = 0L
    var oldW = 0
    var oldH = 0

    fun crateCropResult(): CanvasEditActivity.CropResult {
        return CanvasEditActivity.CropResult(transform.degree, false, false, oldW, oldH, clipRect)
    }
}
