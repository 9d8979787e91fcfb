/*
 * Sets up a 3000 ms value run from 1 to 0, with no update handler attached here.
 */
package selnelio.medialib.camera

import framework.core.lib.widget.helper.anim.builder.ValueAnim

internal object PropTipHoldAnim : (ValueAnim) -> Unit {
    override fun invoke(e: ValueAnim) {
        e.values(floatArrayOf(1f, 0f))
        e.duration(3000L)
    }
}
