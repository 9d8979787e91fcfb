/*
 * Unchecks a sticker child track and sets its clip range from the layer, then passes the caller's
 * action a StickerEffects callback. Unlike MattedStickerTrackCallback, it sets no matting flag.
 */
package com.selvinor.module.editing.template.data.v1.converter

import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import editing.design.host.EditDesigner

/**
 * The constructor takes project before layer, unlike the matted callbacks, which take layer first.
 */
internal class StickerTrackCallback(

    private val project: ImportClipProject,

    private val layer: EditTplLayer,

    private val design: EditDesigner) : (ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit {

    override fun invoke(entity: ChildTrackEntity, action: ((ChaosMediaItem) -> Unit) -> Unit) {
        entity.isChecked = false
        project.setClipRang(entity, layer)
        action(StickerEffects(project, entity, layer, design))
    }
}
