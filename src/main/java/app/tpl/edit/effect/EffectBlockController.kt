/*
 * Keeps the effect blocks drawn over an EditSeekBar. New effects become pressed blocks placed from
 * the seek bar's current measurements, lookups go by effect uuid, and each change invalidates the
 * seek bar so it redraws. The shared blockColors table supplies the colors that EffectBlockStore
 * assigns.
 */
package app.tpl.edit.effect

import android.content.Context
import android.text.TextUtils
import com.selvinor.module.tpl.edit.assist.EditSeekBar
import selnelio.medialib.module.edit.effect.MEditEffect

class EffectBlockController(
    val context: Context,
    val seekBar: EditSeekBar
) {

    val effectViews = ArrayList<EffectBlockView>()

    fun setAllHighlight(highlight: Boolean) {
        // Only views that are already pressed get assigned, so false clears every highlight while
        // true leaves them unchanged.
        effectViews.forEach { if (it.pressed) it.pressed = highlight }
        seekBar.invalidate()
    }

    fun addEffect(effect: MEditEffect) {
        val effectView = EffectBlockView(context, effect)
        effectView.pressed = true
        effectView.layout(
            seekBar.origin.toFloat(), seekBar.contentLength.toFloat(), seekBar.height.toFloat(),
            seekBar.offset.toFloat(), seekBar.mVerticalPadding, 0f, -1f, seekBar.contentLength.toFloat()
        )
        effectViews.add(effectView)
        seekBar.invalidate()
    }

    fun findEffectView(effect: MEditEffect?): EffectBlockView? {
        if (effect ==null) {
            return null
        }
        if (!TextUtils.isEmpty(effect.uuid)) {
            // An effect with a null or empty uuid never matches, and the first view with an equal
            // uuid is returned.
            return effectViews.find { effect.uuid == it.data.uuid }
        }
        return null
    }

    companion object {
        @JvmField
        val blockColors = arrayOf(
            -856147137, -869481683, -871331888,
            -867103575, -857406345, -855975680,
            -871970621, -857078966, -855651379,
            -872372116, -859006465, -856774910,
            -857050853, -855651174, -862323251,
            -859058945, -871909137, -855742772
        )
    }
}
