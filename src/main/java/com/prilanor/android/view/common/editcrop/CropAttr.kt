/*
 * Holds the settings for a crop view: the crop area's aspect ratio and whether it is fixed, the
 * colours and widths of the bound, touch and grid lines, and the initial mirror and rotation. Only
 * aspect and stableAspect are var and can change after construction.
 */
package com.prilanor.android.view.common.editcrop

import android.graphics.Color
import androidx.annotation.ColorInt

class CropAttr(
    /**
     * 剪裁区域显示比例
     */
    var aspect: Float = 1.0F,
    /**
     * 比例是否固定
     */
    var stableAspect :Boolean = true,
    /**
     * 设置裁剪框边框颜色
     */
    @ColorInt
    val cropBoundLineColor: Int = Color.WHITE,
    @ColorInt
    val cropTouchLineColor: Int = Color.WHITE,
    /**
     * 设置裁剪框中分格线颜色
     */
    @ColorInt
    val cropGridLineColor: Int = Color.parseColor("#80FFFFFF"),
    /**
     * 边框线宽
     */
    val cropBoundLineWidth: Float = 3f,
    /**
     * 触控点线宽
     */
    val cropTouchLineWidth: Float = 9F,
    /**
     * 设置裁剪框线宽
     */
    val cropGridLineWidth: Float =  3f,

    /**
     * 视频的初始默认镜像信息
     */
    val mirror: Mirror  = Mirror.None,

    /**
     * 视频的初始默认旋转信息
     */
    val rotate: Rotate = Rotate.DEGREES_0
) {
    /**
     * Mirror setting for the initial state, used as the default for mirror.
     */
    enum class Mirror{
        None,Horizontal,Vertical
    }

    /**
     * 旋转方向
     */
    enum class Rotate { DEGREES_0,DEGREES_90,DEGREES_180,DEGREES_270 }
}
