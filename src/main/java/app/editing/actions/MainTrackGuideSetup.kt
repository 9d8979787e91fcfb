/*
 * Places the main-track Lottie guide so its centre lines up with the first main block, plays it,
 * and records under the given preference key that it has been shown. The end margin is screen
 * width minus block centre minus half the guide width, and it is never less than 32dp. A negative
 * centre (block off screen left) uses 32dp outright. Example: screen 1080, centre 400, guide 200
 * wide gives 580.
 */
package app.editing.actions

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.handler.SystemInfo
import app.dialog.PreferenceStore
import app.ui.effect.ViewUtils2
import com.airbnb.lottie.LottieAnimationView
import com.selvinor.module.editing.EditFragmentV2
import com.selvinor.module.editing.R
import kotlin.math.max

class MainTrackGuideSetup(private val fragment: EditFragmentV2, private val key: String) : Runnable {

    override fun run() {
        val v = fragment.view!!.findViewById<View>(R.id.lavGuideMainTrackFragment)
        val margin = (v.width / 2)
        val midLeft = (fragment.getBlockLayout().getFirstMainBlockCenterX() + margin)
        val rightMargin =
            SystemInfo.getScreenSize(fragment.theActivity).width - midLeft


        val minMargin = ViewUtils2.dpToPx(fragment.theActivity, 32f)
        var calculatedMargin = rightMargin
        if (fragment.getBlockLayout().getFirstMainBlockCenterX() < 0) {
            calculatedMargin = minMargin
        }
        val layoutParams = v.getLayoutParams() as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = max(calculatedMargin, minMargin)
        fragment.view!!.findViewById<LottieAnimationView>(R.id.lavGuideMainTrackFragment).playAnimation()

        // Mark this guide as shown
        PreferenceStore.putValue(key, true)
        v.layoutParams = layoutParams
    }
}
