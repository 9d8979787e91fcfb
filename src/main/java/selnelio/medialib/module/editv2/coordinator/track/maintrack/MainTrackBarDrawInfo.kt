/*
 * Holds the x geometry calcDrawInfo builds for one main-track clip: its drawn range, its thumbnail
 * slots with their source times, and its front and back transition ranges. A value of -1 means not
 * yet set.
 */
package selnelio.medialib.module.editv2.coordinator.track.maintrack

import java.io.Serializable

internal class MainTrackBarDrawInfo : Serializable {

    companion object {
        private const val serialVersionUID = -90000045L
    }

    //绘制间隔
    var drawRange = floatArrayOf(-1f, -1f)
    var thumbDrawInfo = ArrayList<ThumbDrawItem>()
    var frontTransRange = floatArrayOf(-1f, -1f)
    var backTransRange = floatArrayOf(-1f, -1f)

    class ThumbDrawItem : Serializable {
        //绘制起始X坐标和结束X坐标
        var startX: Float = 0.0f
        var endX: Float = 0.0f
        //缩略图来源时间戳
        var sourceTime: Int = 0
    }
}
