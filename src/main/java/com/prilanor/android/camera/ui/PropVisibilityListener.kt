package com.prilanor.android.camera.ui

/**
 * Told when a camera panel (PropsSelectDialog, CameraBeautifyControlDialog) is shown or hidden,
 * so the page under it can hide or show its own controls. fromParent: the change came from the
 * parent page, not from the panel itself.
 */
fun interface PropVisibilityListener {
    fun onVisibilityChanged(visible: Boolean, fromParent: Boolean)
}
