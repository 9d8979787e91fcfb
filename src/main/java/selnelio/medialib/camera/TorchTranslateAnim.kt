/*
 * Configures a builder to slide its target down from 30 dp above to its resting position over 300,
 * converting dp with the pager's activity.
 */
package selnelio.medialib.camera

import com.prilanor.android.utils.DensityUtils
import framework.core.lib.widget.helper.anim.builder.AnimSetBuilder

class TorchTranslateAnim(private val pager: CameraPager) : (AnimSetBuilder) -> Unit {
    override fun invoke(p1: AnimSetBuilder) {
        p1.duration(300)
        p1.translationY(-DensityUtils.dp2px(pager.getTheActivity(), 30f).toFloat(), 0f)
    }
}
