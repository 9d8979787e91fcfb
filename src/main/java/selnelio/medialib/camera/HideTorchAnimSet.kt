/*
 * Animation setup that moves a target upward over 300 ms, from its resting place to 30 dp above
 * it. The 30 dp is converted to pixels for the activity's density.
 */
package selnelio.medialib.camera

import com.prilanor.android.utils.DensityUtils
import framework.core.lib.widget.helper.anim.builder.AnimSetBuilder

internal class HideTorchAnimSet(private val pager: CameraPager) : (AnimSetBuilder) -> Unit {
    override fun invoke(animSet: AnimSetBuilder) {
        animSet.duration(300L)

        animSet.translationY(
            floatArrayOf(
                0f,
                -DensityUtils.dpToPx(pager.theActivity, 30f).toFloat()
            )
        )
    }
}
