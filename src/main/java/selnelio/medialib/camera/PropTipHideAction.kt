/*
 * When an animation finishes, sets the prop tip text to GONE, so it no longer takes space in the
 * layout.
 */
package selnelio.medialib.camera

import android.animation.Animator
import android.view.View
import android.widget.TextView
import selnelio.medialib.R

internal class PropTipHideAction(private val callback: ControlCallback) : (Animator) -> Unit {
    override fun invoke(p1: Animator) {
        callback.pager.requireView().findViewById<TextView>(R.id.tvPropTip).visibility = View.GONE
    }
}
