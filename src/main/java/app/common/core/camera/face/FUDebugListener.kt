package app.common.core.camera.face

import app.common.core.camera.log.EffectLogger
import com.faceunity.FURenderer

/**
 * The FaceUnity renderer's debug listener: logs its frame rate and render time.
 */
object FUDebugListener : FURenderer.OnFUDebugListener {
    override fun onFpsChange(fps: Double, renderTime: Double) {
        EffectLogger.log("onFpsChange", "fps = $fps , renderTime = $renderTime", "FUDebugListener")
    }
}
