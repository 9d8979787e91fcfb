/*
 * Applies a converted subtitle to its child track when invoked with a media item. First it sets
 * the transform, selects the layer, pushes text, style and typeface to the coordinator, and sets
 * the item. Then, if the layer's text effect carries a textAnim animation, it re-adds the track
 * with that animation and copies karaoke settings from the matching editor entry. A second
 * coordinator update with colours, alignment and spacing, and a final setLayerItem, always run.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.selvinor.module.editing.template.data.v1.extension.findById

import android.graphics.Color
import app.util.AppUtils
import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import com.selvinor.module.editing.template.data.v1.resource.EffectResource
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim
import editing.design.host.EditDesigner

internal class TextTrackItemCallback(

    private val project: ImportClipProject,

    private val entity: ChildTrackEntity,

    private val layer: EditTplLayer,

    private val design: EditDesigner,

    private val coordinator: EditCoordinator,

    private val trackEntity: SubtitleTrackEntity) : (ChaosMediaItem) -> Unit {

    override fun invoke(item: ChaosMediaItem) {
        project.setTransform(entity, layer, design)
        design.selectLayer(entity.layerHandle)
        coordinator.updateSubtitleTrack(entity, trackEntity.subtitleText, trackEntity.subtitleStyle,
            trackEntity.typefaceName)
        design.setLayerItem(0, item)
        run {
            // If either lookup fails (no effect with that id, or no "textAnim" extra), the run
            // block ends early. That skips the removal, re-adding and hiding, but the styling
            // below still runs.
            val textEffectResource = project.project.footage.effect.findById(layer.textEffect) as EffectResource?
                ?: return@run
            val subtitleAnim = textEffectResource.extra.get("textAnim") as MSubtitleAnim? ?: return@run
            // Inside this lambda, item is the editor entry, shadowing the media item parameter;
            // the first entry whose refer equals the layer's objectId is used.
            val editItemResource = project.project.business.editor.firstOrNull { item ->
                item.refer == layer.objectId
            }
            design.removeChildTrack(entity)
            trackEntity.subtitleAnim = subtitleAnim
            design.addChildTrack(entity) {}

            if (editItemResource != null) {
                subtitleAnim.karaokeTextColor = Color.parseColor(editItemResource.karaokeTextColor)
                subtitleAnim.karaokeStrokeColor = Color.parseColor(editItemResource.karaokeTextStrokeColor)
                subtitleAnim.karaokeStrokeWidth = editItemResource.karaokeTextStroke.toInt()
                design.setLayerVolume(entity.layerHandle, true, subtitleAnim.karaokeTextColor)
                design.setLayerVolume(entity.layerHandle, false, subtitleAnim.karaokeStrokeColor)
                // The duration is multiplied by 1000 and converted with toInt, so 2 becomes 2000.
                design.setLayerIndex(entity.layerHandle, (editItemResource.textAnimationDuration * 1000).toInt())
            }
            design.setTrackVisible(entity, false)
        }
        design.selectLayer(entity.layerHandle)
        coordinator.updateSubtitleTrack(
            entity,
            color = if (trackEntity.isGradientColor) null else trackEntity.subtitleTextColor,
            strokeColor = trackEntity.subtitleStrokeColor,
            strokeWidth = trackEntity.subtitleStrokeWidth,
            fillColor = trackEntity.subtitleFillColor,
            alignType = trackEntity.alignType,
            spacing = trackEntity.wordSpacing
        )
        design.setLayerItem(0, item)
    }
}
