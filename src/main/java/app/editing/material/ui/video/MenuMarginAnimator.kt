/*
 * A Runnable that animates the bottom margin of the llMenu view: to 80dp when menuVisible.element
 * is positive, and back to 0 when it is zero or negative. It runs linearly over 160 ms from the
 * current margin.
 */
package app.editing.material.ui.video

import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.effect.ViewUtils2
import app.video.animation.ValueAnimatorWrapper
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.old.videolib.MediaVideoLibFragment
import kotlin.jvm.internal.Ref

class MenuMarginAnimator(
    private val fragment: MediaVideoLibFragment,
    private val menuVisible: Ref.IntRef
) : Runnable {

    override fun run() {
        val params = fragment.view?.findViewById<LinearLayout>(R.id.llMenu)?.layoutParams as ConstraintLayout.LayoutParams
        val origin = params.bottomMargin
        // The dp value is converted to pixels. Example: at a density of 2, 80dp becomes 160px.
        val target = ViewUtils2.dpToPx(fragment.context, if (menuVisible.element <= 0) 0f else 80f)
        // No animation starts when the margin is already at the target.
        if (origin != target) {
            ValueAnimatorWrapper().apply {
                setUpdateTarget(intArrayOf(origin, target))
                duration = 160L
                setInterpolator(LinearInterpolator())
                // Assigning the params again on each frame makes the layout apply the new margin.
                addValueListener {
                    // Each frame moves the menu's bottom margin.
                    params.bottomMargin = it as Int
                    fragment.view?.findViewById<LinearLayout>(R.id.llMenu)?.layoutParams = params
                }
            }.start()
        }
    }
}
