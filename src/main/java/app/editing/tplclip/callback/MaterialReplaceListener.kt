/*
 * Handles a click on a template material. A video replacement goes to either the freeze-frame flow
 * or the replace-clip flow, with a clip or crop configuration sized to its layer. A text
 * replacement opens the template text dialog. Each flow's result comes back through a callback
 * attached with then, and the flows read activity state such as clipResults and the freeze info.
 */
package app.editing.tplclip.callback

import com.prilanor.android.data.Size2D
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.entity.local.Replacement
import com.prilanor.android.module.api.material.entity.local.TextReplacement
import com.prilanor.android.module.api.material.entity.local.VideoReplacement
import com.selvinor.module.editing.ComponentApi
import com.selvinor.module.editing.design.image.CropImageConfig
import com.selvinor.module.editing.dialog.EditTplTextDialog
import com.selvinor.module.editing.template.ImportTplToClipActivity
import com.selvinor.module.editing.template.data.v1.extension.effectiveSize
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import selnelio.medialib.module.clip.ClipConfig
import app.recycler.adapter.ItemClickListener
import java.io.Serializable

class MaterialReplaceListener(val activity: ImportTplToClipActivity) : ItemClickListener<IMaterial> {

    override fun onItemClick(data: IMaterial, position: Int) {
        with(activity) {
            val material = data as IMaterial
            if (material is Replacement) {
                if (material is VideoReplacement) {
                    // Throws if the ext entry is absent or is not an EditTplLayer.
                    val layer = material.ext["layer"] as EditTplLayer
                    val mediaFile = material.mediaFile
                    // When the replacement has no media file, the click does nothing.
                    if (mediaFile != null) {
                        val freeze = (getFreezeInfo(material) != null)
                        // 传入clip参数
                        val extra: Serializable = if (mediaFile.isVideo) {
                            // Both bounds are divided by 1000. For example, a clipRange of [2000,
                            // 7000] gives start 2 and duration 5.
                            val start = layer.clipRange[0] / 1000
                            val duration = (layer.clipRange[1] - layer.clipRange[0]) / 1000
                            val size = layer.effectiveSize
                            // Built from the layer's effective width and height and the computed
                            // duration; setClip then applies the start.
                            ClipConfig(
                                false,
                                Size2D(size[0], size[1]), false, 2, 0L, duration, 1
                            ).apply {
                                setClip(start, duration)
                            }
                        } else {
                            val image = material.image
                            val size = layer.effectiveSize
                            CropImageConfig(image, size[0], size[1])
                        }
                        // A stored result for this material id replaces the layer's default range.
                        // It only applies when extra is a ClipConfig, so images keep their crop
                        // config.
                        val result = clipResults[material.id]
                        if (result != null && extra is ClipConfig) {
                            extra.setClip(result.startTime, result.duration)
                        }
                        // The freeze flow only runs for video files, so a frozen image forwards
                        // nothing.
                        if (freeze) {
                            if (mediaFile.isVideo) {
                                ComponentApi.forwardFreeze(this, mediaFile, extra)
                                    .then(CoverCallback(material, this))
                            }
                        } else {
                            // The stored result, which may be null, is forwarded too, and
                            // TransformResultCallback receives the outcome.
                            ComponentApi.forwardReplaceClip(this, mediaFile, extra, result)
                                .then(TransformResultCallback(this, material))
                        }
                    }
                } else if (material is TextReplacement) {
                    // editTplTextDialog must be an EditTplTextDialog, or the cast throws.
                    val dialog = editTplTextDialog as EditTplTextDialog
                    // The dialog gets the current text and the old text; the String it returns
                    // goes to MaterialTextCallback.
                    showDialog<String>(
                        dialog,
                        mapOf("entity" to material.text, "old_text" to material.oldText)
                    ).then(MaterialTextCallback(material, this))
                }
            }
        }
    }
}
