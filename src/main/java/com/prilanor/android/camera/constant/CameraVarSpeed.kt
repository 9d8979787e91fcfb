package com.prilanor.android.camera.constant

/**
 * 相机录制（抽帧）录制表
 * @property title String
 * @property speed Float
 * @property reverseSpeed Float
 */
enum class CameraVarSpeed(val title: String, val speed: Float, val reverseSpeed: Float) {

    /**
     * reverseSpeed is always 1/speed. For example, SLOW is 0.5 and 2.
     */
    SUPER_SLOW("极慢", 1.0F / 3F, 3F),

    SLOW("慢", 1.0F / 2F, 2F),

    NORMAL("标准", 1F, 1F),

    FAST("快", 2F, 1.0F / 2F),

    SUPER_FAST("极快", 3F, 1.0F / 3F);
}
