/*
 * Points a renderer at a finished matte output and cleans up after it. If face data exists for the
 * path it is applied first; then the panels refresh, the DB entry goes, and the processed effects
 * are stripped.
 */
package com.selvinor.module.tpl.v2.rect

import app.media.effect.EffectProcessor
import editor.matte.LayerRenderer

class MatteSourceUpdater(
    private val renderer: LayerRenderer<*>,
    private val host: BodyMatting
) : Function1<String, Unit> {
    override fun invoke(matteOutputPath: String) {
        EffectProcessor.loadFaceResult(matteOutputPath)?.let {
            EffectProcessor.applyFaceTransform(renderer, matteOutputPath, it, false)
        }
        renderer.configure(matteOutputPath, renderer.layerInfo.type, true)
        host.effectHandler.refreshPanels()
        host.matteDB.removeMatte(matteOutputPath)
        renderer.source.apply {
            // Both the effect list and the merged list lose every effect in processedEffects.
            effects.removeAll(host.processedEffects.toList())
            mergedEffects.removeAll(host.processedEffects.toList())
        }
    }
}
