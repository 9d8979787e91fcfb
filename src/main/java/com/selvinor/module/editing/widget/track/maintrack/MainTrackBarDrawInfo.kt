/*
 * Serializable drawing geometry for one main-track bar: the bar's whole range, the start/end span
 * of each thumbnail, and the ranges of possible front and back transitions.
 */
package com.selvinor.module.editing.widget.track.maintrack

import java.io.Serializable
import java.util.ArrayList

class MainTrackBarDrawInfo : Serializable {
    var drawRange: FloatArray// 整个Item的绘制范围
    var thumbDrawInfo: ArrayList<ThumbDrawInfo> =
        ArrayList()// 该clipFile的缩略图绘制范围
    var frontTransRange: FloatArray// 本trackBar所代表的clipFile可能有前转场配对
    var backTransRange: FloatArray// 本trackBar所代表的clipFile可能有后转场配对

    class ThumbDrawInfo : Serializable {
        @JvmField
        var start: Float = 0f
        @JvmField
        var end: Float = 0f
        @JvmField
        var type: Int = 0
    }

    companion object {
        private const val serialVersionUID = -90000045L
    }

    init {
        // Each range is a start/end pair and holds [-1, -1] until assigned.
        this.drawRange = floatArrayOf(-1f, -1f)
        this.frontTransRange = floatArrayOf(-1f, -1f)
        this.backTransRange = floatArrayOf(-1f, -1f)
    }
}
