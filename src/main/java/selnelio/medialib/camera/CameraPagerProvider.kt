/*
 * Builds a new CameraProvider for each call, with its effect consumer argument set to CAMERA.
 */
package selnelio.medialib.camera

import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.provider.CameraProvider

object CameraPagerProvider : (() -> CameraProvider) {
    override fun invoke() = CameraProvider().apply {
        putArgument("KEY_EFFECT_CONSUMER", EffectConsumer.CAMERA)
    }
}
