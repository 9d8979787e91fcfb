/*
 * Holds a serializable list of per-frame thumbnail spans, each with a start and end x on the bar
 * and a frame index.
 */
package selnelio.medialib.module.editv2.coordinator.track.childtrack

import java.io.Serializable

class ChildTrackBarDrawInfo: Serializable {

    var thumbDrawInfo = ArrayList<ThumbDrawInfo>()

    /**
     * 缓存结构
     */
    class ThumbDrawInfo : Serializable {
        /**
         * 开始x坐标
         */
        @JvmField
        var startX = 0F

        /**
         * 结束x坐标
         */
        @JvmField
        var endX = 0F

        /**
         * 帧索引
         */
        @JvmField
        var index = 0
    }

    companion object {
        /**
         * A fixed serial version stops Java serialization from deriving one from the class shape.
         */
        private const val serialVersionUID: Long = -90017066L
    }
}
