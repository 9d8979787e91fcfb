/*
 * Animation setup that scales a target down from 1 to 0.2 over 300 ms.
 */
package selnelio.medialib.camera

import framework.core.lib.widget.helper.anim.builder.AnimSetBuilder

internal object PropScaleOut : (AnimSetBuilder) -> Unit {
    override fun invoke(animSet: AnimSetBuilder) {
        animSet.duration(300L)
        animSet.scale(floatArrayOf(1f, 0.2f))
    }
}
