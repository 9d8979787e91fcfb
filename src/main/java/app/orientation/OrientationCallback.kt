/*
 * Declares callbacks for discrete orientation control: a rotation event, enable and disable calls,
 * and a state query.
 */
package app.orientation

/**
 * 设备方向离散控制
 */
interface OrientationCallback {

    /**
     * 旋转[rotation]度
     */
    fun onRotation(rotation: Int)

    /**
     * 开启方向控制
     */
    fun onEnable()

    val isEnabled: Boolean

    /**
     * 禁用方向控制
     */
    fun onDisable()

}
