package app.common.core.camera.face

import app.common.core.camera.log.EffectLogger
import com.faceunity.OnTplCompressCallback
import com.prilanor.android.camera.entity.PropItemEntity
import core.media.app.camera.fu.FUManager

/**
 * Sets a clock prop's template on the camera once its footage has been prepared: tpl is the
 * prepared template folder, keyStorePath the prop's cipher.
 */
class ClockTemplateCallback(
    private val manager: FUManager,
    private val item: PropItemEntity,
    private val keyStorePath: String
) : OnTplCompressCallback {
    override fun onComplete(tpl: String?) {
        EffectLogger.log("onClockTemplateReady", "id = ${item.id} , tpl = $tpl", manager.tag)
        if (tpl.isNullOrEmpty()) return
        manager.conductor.realSetTemplate(tpl, keyStorePath)
    }
}
