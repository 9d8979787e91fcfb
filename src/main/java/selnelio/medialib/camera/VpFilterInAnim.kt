/*
 * Configures a linear value animation from 1 to 0 over 300. Each update writes the current value
 * to vpFilterName's alpha, fading it from opaque to transparent.
 */
package selnelio.medialib.camera

import android.view.animation.LinearInterpolator

import com.prilanor.android.pager.loop.LoopingViewPager

import selnelio.medialib.R

import framework.core.lib.widget.helper.anim.builder.ValueAnim

class VpFilterInAnim(private val pager: CameraPager) : (ValueAnim) -> Unit {
    override fun invoke(p1: ValueAnim) {
        p1.values(1f, 0f)
        p1.duration(300L)
        p1.interpolator(LinearInterpolator())
        // The value is cast to Float, matching the float values set above.
        p1.listener { value ->
            pager.requireView().findViewById<LoopingViewPager>(R.id.vpFilterName).alpha = value as Float
        }
    }
}
