package app.common.core.camera.callback

/**
 * The camera drawer's frame statistics, forwarded once a second by CameraProvider (times in ms,
 * rates in frames per second).
 */
interface RenderTimeCallback {
    fun onFps(totalTime: Long, maxTime: Long, minTime: Long, facePtaTime: Long, bodyPtaTime: Long, currentFps: Long)
}
