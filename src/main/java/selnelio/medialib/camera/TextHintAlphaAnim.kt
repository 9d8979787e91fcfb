package selnelio.medialib.camera

import framework.core.lib.widget.helper.anim.builder.AnimSetBuilder

/** The prop's text tip fades in over 300 ms, with its slide. */
internal object TextHintAlphaAnim : (AnimSetBuilder) -> Unit {
    override fun invoke(p1: AnimSetBuilder) {
        p1.duration(300)
        p1.alpha(0f, 1f)
    }
}
