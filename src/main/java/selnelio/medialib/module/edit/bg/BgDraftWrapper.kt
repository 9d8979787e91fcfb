/*
 * Holds a serializable draft of the background: the render background entity plus the video's X/Y
 * scale, rotation angle and offset, starting at unit scale with no rotation or offset.
 */
package selnelio.medialib.module.edit.bg

import java.io.Serializable

class BgDraftWrapper : Serializable {
    companion object {
        const val serialVersionUID: Long = -730763744
    }

    /**
     * 渲染背景
     */
    var mRenderBg: EditBgEntity? = null
    // ===================== XY轴缩放值 ======================

    var mVideoScaleX = 1f
    var mVideoScaleY = 1f

    // ===================== 画面角度 ======================

    var mVideoAngle = 0f

    // ===================== 画面偏移量 ======================

    var mVideoOffsetX = 0f
    var mVideoOffsetY = 0f

}
