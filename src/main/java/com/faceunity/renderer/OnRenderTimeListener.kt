/*
 * Reports the render times of the tpl and fu stages, and the frame rates of tpl, fu, camera and
 * screen, in one callback.
 */
package com.faceunity.renderer

interface OnRenderTimeListener {
    fun onFps(
        tplRenderTime: Long,
        fuRenderTime: Long,
        tplFps: Long,
        fuFps: Long,
        cameraFps: Long,
        screenFps: Long
    )
}
