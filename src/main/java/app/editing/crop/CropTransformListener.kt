/*
 * Passes each translation and scale event from a CropPhotoView to the transform object's
 * translated and scale methods, so callers read the crop gesture result from transform.
 */
package app.editing.crop

import com.prilanor.android.view.common.crop.CropPhotoView
import com.selvinor.module.editing.design.fiexdsize.MediaTransformResult

class CropTransformListener : CropPhotoView.TransformListener {
    @JvmField var cropView: CropPhotoView? = null
    val transform = MediaTransformResult.Transform()
    override fun onTranslated(x: Float, y: Float) {
        transform.translated(x, y)
    }

    override fun onScale(scale: Float) {
        transform.scale(scale)
    }
}
