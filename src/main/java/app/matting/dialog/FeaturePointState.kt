/*
 * Holds the mutable position, timestamp, alpha, visibility and paint for one drawn feature point.
 */
package app.matting.dialog

import android.graphics.Paint

class FeaturePointState(
    var x: Float = 0f,
    var y: Float = 0f,
    var time: Long = 0,
    var alpha: Float = 0f,
    var visible: Boolean = false,
    var paint: Paint = Paint()
)
