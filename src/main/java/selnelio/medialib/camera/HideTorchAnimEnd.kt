/*
 * When an animation ends, removes the torch switch text from the layout and resets its
 * translationY to 0, so the next show starts unshifted.
 */
package selnelio.medialib.camera

import android.animation.Animator
import android.view.View
import android.widget.TextView
import selnelio.medialib.R

internal class HideTorchAnimEnd(private val pager: CameraPager) : (Animator) -> Unit {
    override fun invoke(p1: Animator) {
        pager.requireView().findViewById<TextView>(R.id.tvSwitchTorch).visibility = View.GONE
        pager.requireView().findViewById<TextView>(R.id.tvSwitchTorch).translationY = 0.0f
    }
}
