/*
 * Configures an animation builder to fade from transparent to opaque over a duration of 300.
 */
package selnelio.medialib.camera

import framework.core.lib.widget.helper.anim.builder.AnimSetBuilder

object TorchAlphaAnim : (AnimSetBuilder) -> Unit {
    override fun invoke(p1: AnimSetBuilder) {
        p1.duration(300)
        p1.alpha(0f, 1f)
    }
}
