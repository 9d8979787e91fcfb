/*
 * Shows the scale-frame guide by revealing the hint row with its text, centring the Lottie guide
 * vertically over the preview surface and starting its animation. A tap on the hint row hides both
 * the row and the guide. It reads the surface height, so it must run after the fragment's view has
 * been laid out.
 */
package app.editing.actions

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.effect.ViewUtils2
import com.airbnb.lottie.LottieAnimationView
import com.prilanor.android.view.core.container.SurfaceContainer
import com.selvinor.module.editing.EditFragmentV2
import com.selvinor.module.editing.R

class ScaleGuideSetup(private val fragment: EditFragmentV2) : Runnable {

    override fun run() {
        fragment.view!!.findViewById<View>(R.id.llScaleFrame).visibility = View.VISIBLE
        fragment.view!!.findViewById<TextView>(R.id.tvGuideScale)
            .text = fragment.getString(R.string.clip_guide_multi_scroll_frame)
        fragment.view!!.findViewById<LinearLayout>(R.id.llScaleFrame).setOnClickListener {
            // A tap hides the guide.
            it.visibility = View.GONE
            // The safe call copes with the fragment's view being gone by the time the tap arrives.
            fragment.view?.findViewById<View>(R.id.lavGuideScaleFrame)?.visibility = View.GONE
        }
        val guideScale = fragment.view!!.findViewById<View>(R.id.lavGuideScaleFrame)
        val layoutParams = guideScale.layoutParams as ViewGroup.MarginLayoutParams
        // This 104dp is the guide height used for centring. Example: a 1000px surface and 312px
        // (104dp at 3x density) give a top margin of 344px.
        val iconHeight = ViewUtils2.dpToPx(fragment.appContext, 104f)
        // Centre the guide vertically within the preview surface
        val topMargin = (fragment.view!!.findViewById<SurfaceContainer>(R.id.surfaceContainer).height - iconHeight) / 2
        layoutParams.topMargin = topMargin
        guideScale.layoutParams = layoutParams
        guideScale.visibility = View.VISIBLE
        fragment.view!!.findViewById<LottieAnimationView>(R.id.lavGuideScaleFrame).playAnimation()
    }
}
