/*
 * Animation-start callback for the tab bar. It locks the fragment with 160 and, for a show, makes
 * the labels and line VISIBLE before they fade in.
 */
package selnelio.medialib.module.polymerize

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

import selnelio.medialib.R

class MenuShowStart(
    private val fragment: MediaCreateEntryFragment,
    private var isShow: Boolean,
) : (Animator) -> Unit {
    
    override fun invoke(animator: Animator) {
        fragment.lock(160)
        if (isShow) {
            fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<View>(R.id.vLine).visibility = View.VISIBLE
        }
    }
}
