/*
 * Places the clip-tap Lottie guide so its centre sits over the first main block of the fragment's
 * block layout, then starts its animation. It reads the fragment's view and the guide's measured
 * width, so it must run after layout. Example: screen 1080, block centre 300, guide 100 wide gives
 * an end margin of 730.
 */
package app.editing.actions

import androidx.constraintlayout.widget.ConstraintLayout
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import com.airbnb.lottie.LottieAnimationView
import com.selvinor.module.editing.EditFragmentV2
import com.selvinor.module.editing.R
import kotlin.math.max

class ClipGuideUpdater(private val fragment: EditFragmentV2) : Runnable {

    override fun run() {
        val guideView = fragment.view!!.findViewById<LottieAnimationView>(R.id.lavGuideClickClip)
        val margin = guideView.getWidth() / 2
        val guide = fragment.getBlockLayout()
        // Place the guide's centre over the centre of the first main block
        var rightMargin =
            SystemInfo.getScreenSize(fragment.theActivity).width - guide.getFirstMainBlockCenterX() - margin

        val defMargin = ViewUtils2.dpToPx(fragment.theActivity, 32f)
        // A negative centre X means the first block is off screen to the left, so the default
        // margin is used. The max below also keeps any margin at 32dp or more.
        if (fragment.getBlockLayout().getFirstMainBlockCenterX() < 0) {
            rightMargin = defMargin
        }
        val layoutParams = fragment.view!!.findViewById<LottieAnimationView>(R.id.lavGuideClickClip)
            .layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = max(rightMargin, defMargin)
        fragment.view!!.findViewById<LottieAnimationView>(R.id.lavGuideClickClip).playAnimation()
        guideView.setLayoutParams(layoutParams)
    }
}
