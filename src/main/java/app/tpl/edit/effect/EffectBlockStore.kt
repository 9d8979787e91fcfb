/*
 * Holds effects mapped to their VideoEditorEffects, plus a lock flag and the current selection.
 */
package app.tpl.edit.effect

import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.venus.vision.VideoEditorEffects

class EffectBlockStore {
    var locked = false
    var selectedEffect: MEditEffect? = null

    val effectMap = HashMap<MEditEffect, VideoEditorEffects>()
    val effectList = ArrayList<MEditEffect>()

    fun putEffect(effect: MEditEffect, view: VideoEditorEffects): Boolean {
        // Colors cycle by map size before insertion, so with 18 colors the 19th effect gets index
        // 0. The result is true only while unlocked and the map holds exactly one entry.
        effect.effectBlockColor = EffectBlockController.blockColors[effectMap.size % EffectBlockController.blockColors.size]
        effectMap[effect] = view
        return !locked && effectMap.size == 1
    }
}
