/*
 * Animation-end callback for the tab bar. It unlocks the fragment, and after a hide it sets the
 * labels and line GONE so they leave the layout.
 */
package selnelio.medialib.module.polymerize

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

import selnelio.medialib.R

class MenuHideEnd(
    private val fragment: MediaCreateEntryFragment,
    private val isShow: Boolean,
) : (Animator) -> Unit {
    
    override fun invoke(animator: Animator) {
        fragment.unlock()
        if (!isShow) {
            fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).visibility =
                View.GONE
            fragment.requireView().findViewById<View>(R.id.vLine).visibility = View.GONE
        }
    }
}
