/*
 * Configures a builder to slide its target up from 30 dp below to its resting position over 300,
 * converting dp to pixels with the pager's activity.
 */
package selnelio.medialib.camera

import com.prilanor.android.camera.entity.CameraPropConfig

import com.prilanor.android.utils.DensityUtils
import framework.core.lib.widget.helper.anim.builder.AnimSetBuilder

class PropTipsTranslateAnim(private val pager: CameraPager, private val data: CameraPropConfig) : (AnimSetBuilder) -> Unit {
    override fun invoke(p1: AnimSetBuilder) {
        p1.duration(300)
        p1.translationY(DensityUtils.dp2px(pager.getTheActivity(), 30f).toFloat(), 0f)
    }
}
