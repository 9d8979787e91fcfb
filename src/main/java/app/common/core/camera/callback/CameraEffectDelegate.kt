package app.common.core.camera.callback

/**
 * The effect side of a camera: re-applies its effects when the camera shows again. isHideOnly is
 * true when the camera page was only hidden, hasRecord when pieces were recorded.
 */
interface CameraEffectDelegate {
    fun onResume(isHideOnly: Boolean, hasRecord: Boolean)
}
