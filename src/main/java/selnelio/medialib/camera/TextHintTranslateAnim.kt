package selnelio.medialib.camera

import framework.core.lib.widget.helper.anim.builder.AnimSetBuilder
import com.prilanor.android.utils.DensityUtils

/** The prop's text tip slides up from 30 dp below its place over 300 ms. */
internal class TextHintTranslateAnim(private val callback: ControlCallback) : (AnimSetBuilder) -> Unit {
    override fun invoke(p1: AnimSetBuilder) {
        p1.duration(300)
        p1.translationY(DensityUtils.dp2px(callback.pager.getTheActivity(), 30f).toFloat(), 0f)
    }
}
