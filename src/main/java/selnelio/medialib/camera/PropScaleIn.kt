/*
 * Animation setup that scales a target up from 0.2 to 1 over 300 ms.
 */
package selnelio.medialib.camera

import framework.core.lib.widget.helper.anim.builder.AnimSetBuilder

internal object PropScaleIn : (AnimSetBuilder) -> Unit {
    override fun invoke(animSet: AnimSetBuilder) {
        animSet.duration(300L)
        animSet.scale(floatArrayOf(0.2f, 1f))
    }
}
