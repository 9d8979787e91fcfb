/*
 * Configures a value animation from 1 to 0 over 700 with no update listener. Only at its end is
 * vpFilterName's alpha set back to fully opaque.
 */
package selnelio.medialib.camera

import com.prilanor.android.pager.loop.LoopingViewPager

import selnelio.medialib.R

import framework.core.lib.widget.helper.anim.builder.ValueAnim

class VpFilterOutAnim(private val pager: CameraPager) : (ValueAnim) -> Unit {

    override fun invoke(p1: ValueAnim) {
        p1.values(1f, 0f)
        p1.duration(700L)
        p1.animEnd {
            pager.requireView().findViewById<LoopingViewPager>(R.id.vpFilterName).alpha = 1f
        }
    }
}
