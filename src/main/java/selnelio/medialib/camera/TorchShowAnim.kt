/*
 * Animator callback that makes the pager's tvSwitchTorch text visible; the animator argument
 * itself is not used.
 */
package selnelio.medialib.camera

import android.animation.Animator
import android.widget.TextView

import androidx.core.view.isVisible

import selnelio.medialib.R

class TorchShowAnim(private val pager: CameraPager) : (Animator) -> Unit {
    override fun invoke(p1: Animator) {
        pager.requireView().findViewById<TextView>(R.id.tvSwitchTorch).isVisible = true
    }
}
