/*
 * Shows a scale guide over the edit fragment's view: it reveals the frame, sets its text and wires
 * a tap that hides it and stores a flag. It then offsets the Lottie animation from the surface
 * container's current height and starts it; every lookup goes through fragment.view, and each `!!`
 * throws if that view or a looked-up child is missing.
 */
package app.editing.actions

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.utils.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.prilanor.android.view.core.container.SurfaceContainer
import com.selvinor.module.editing.EditFragmentV2
import com.selvinor.module.editing.R

class ScaleGuideRunnable(val fragment: EditFragmentV2, val scaleTag: String) : Runnable {

    override fun run() {
        fragment.view?.findViewById<View>(R.id.llScaleFrame)!!.visibility = View.VISIBLE
        fragment.view?.findViewById<TextView>(R.id.tvGuideScale)!!.text = fragment.getString(R.string.clip_guide_multi_scroll_sticker)
        fragment.view?.findViewById<LinearLayout>(R.id.llScaleFrame)!!.setOnClickListener {
            // A tap hides the guide and remembers it under scaleTag.
            it.visibility = View.GONE
            fragment.view?.findViewById<View>(R.id.lavGuideScaleFrame)?.visibility = View.GONE
            app.dialog.PreferenceStore.putValue(scaleTag, true)
        }
        // Center the guide animation vertically within the surface container
        val lavGuideScaleFrame = fragment.view?.findViewById<View>(R.id.lavGuideScaleFrame)!!
        val lavLayoutParams = lavGuideScaleFrame.layoutParams as ViewGroup.MarginLayoutParams
        // The surface height is read at run time, so the container must already be laid out.
        // Example: a height of 1000 px with 104 dp converting to 312 px gives a top margin of
        // (1000 - 312) / 2 = 344 px.
        lavLayoutParams.topMargin = (fragment.view?.findViewById<SurfaceContainer>(R.id.surfaceContainer)!!.height -
                ViewUtils.dpToPx(fragment.appContext, 104F)) / 2
        // Assigning the params back, instead of only mutating them, makes the view request a new
        // layout so the margin takes effect.
        lavGuideScaleFrame.layoutParams = lavLayoutParams
        fragment.view?.findViewById<View>(R.id.lavGuideScaleFrame)!!.visibility = View.VISIBLE
        fragment.view?.findViewById<LottieAnimationView>(R.id.lavGuideScaleFrame)!!.playAnimation()
    }

}
