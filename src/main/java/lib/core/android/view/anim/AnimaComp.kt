package lib.core.android.view.anim

import android.view.View
import android.view.ViewGroup

/**
 * Stops what a list item view is animating before the view is pooled for reuse.
 */
object AnimaComp {
    @JvmStatic
    fun release(view: View) {
        view.clearAnimation()
        view.animate().cancel()
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) release(view.getChildAt(i))
        }
    }
}
