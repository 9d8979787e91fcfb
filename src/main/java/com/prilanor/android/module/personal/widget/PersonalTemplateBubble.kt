/*
 * Shows a hint bubble once over a component's view. A stored preference flag gates each call. A
 * coroutine started with launchOnComponent waits, inflates the layout, places the bubble by
 * margins, springs and fades it in, holds it, then fades it out and removes it. The binding field
 * is the shared state: it is non-null only while the bubble is attached.
 */
package com.prilanor.android.module.personal.widget

import android.view.ViewGroup
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.coroutine.launchOnComponent
import app.dialog.PreferenceStore
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.personal.databinding.PersonalTemplateBubbleBinding
import kotlinx.coroutines.delay

class PersonalTemplateBubble(val component: ViewComponent) {
    private var binding: PersonalTemplateBubbleBinding? = null

    fun show(offsetX: Int, offsetY: Int) {
        // The bubble is shown only once
        val isShow = PreferenceStore.getValue("KEY_PERSONAL_TEMPLATE_BUBBLE", Boolean::class.java)
        if (isShow) return
        // The flag is written before the 800 ms wait, so a second call during that wait also
        // returns early.
        PreferenceStore.putValue("KEY_PERSONAL_TEMPLATE_BUBBLE", true)
        component.launchOnComponent {
            delay(800L)
            binding = PersonalTemplateBubbleBinding.inflate(component.theActivity.layoutInflater)
            (component.view as ViewGroup).addView(binding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            (binding!!.bubbleLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The offsets place the bubble's top-start corner inside the full-size overlay.
                marginStart = offsetX
                topMargin = offsetY
                // Reassigning layoutParams makes the view apply the new margins.
                binding!!.bubbleLayout.layoutParams = this
            }
            // A pivot at (0, 0) makes the scale grow out of the corner set by the offsets, not out
            // of the bubble's centre.
            binding!!.bubbleLayout.pivotX = 0f
            binding!!.bubbleLayout.pivotY = 0f
            binding!!.bubbleLayout.alpha = 0f
            binding?.apply {
                // One spring drives both axes toward 1f. Starting from 0.6f with medium bounce, it
                // overshoots slightly before settling.
                val spring = SpringForce(1f).setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY).setStiffness(300f)
                SpringAnimation(bubbleLayout, DynamicAnimation.SCALE_X).setSpring(spring).setStartValue(0.6f).start()
                SpringAnimation(bubbleLayout, DynamicAnimation.SCALE_Y).setSpring(spring).setStartValue(0.6f).start()
                bubbleLayout.animate().alpha(1f).setDuration(300).start()
                // The wait matches the 300 ms fade, so the hold below starts once the bubble is
                // fully visible.
                delay(300L)
            }

            // Timeline: 800 ms wait plus 300 ms fade-in plus 3000 ms hold plus 300 ms fade-out
            // means removal about 4400 ms after show.
            delay(3000L)
            binding?.apply {
                bubbleLayout.animate().alpha(0f).setDuration(300).start()
                delay(300L)
            }
            // The null check and the reset to null mean the overlay is removed at most once.
            binding?.apply {
                (component.view as ViewGroup).removeView(root)
                binding = null
            }
        }
    }
}
