/*
 * Animation setup that fades a target from alpha 1 to 0 over 300 ms.
 */
package selnelio.medialib.camera

import framework.core.lib.widget.helper.anim.builder.AnimSetBuilder

internal object HideTorchAlphaAnim : (AnimSetBuilder) -> Unit {
    override fun invoke(animSet: AnimSetBuilder) {
        animSet.duration(300L)
        animSet.alpha(floatArrayOf(1f, 0f))
    }
}
