/*
 * Applies a pulsing zoom to the video from an animated fraction. The scale dips from 1 to 0.65 and
 * back twice between 0 and 0.8, then holds at 1.
 */
package app.tpl.edit

import android.animation.ValueAnimator
import com.selvinor.module.tpl.edit.EditController

class ZoomAnimListener(val controller: EditController) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast fails.
        var seek = animation.animatedValue as Float
        val scale: Float
        // Slope 0.35/0.2 is 1.75. For example, seek 0.1 gives 1 - 0.175 = 0.825, and seek 0.7
        // gives 1.225 - 0.4 = 0.825.
        if (seek <= 0.2f) {
            // 0 - 0.2 -> 1 - 0.65
            scale = 1.0f - 0.35f / 0.2f * seek
        } else if (seek <= 0.4f) {
            // 0.2 - 0.4 -> 0.65 - 1.0
            scale = 0.3f + 0.35f / 0.2f * seek
        } else if (seek <= 0.6f) {
            // 0.4 - 0.6 -> 1.0 - 0.65
            scale = 1.7f - 0.35f / 0.2f * seek
        } else if (seek <= 0.8f) {
            // 0.6 - 0.8 -> 0.65 - 1.0
            scale = 0.35f / 0.2f * seek - 0.4f
        } else {
            scale = 1.0f
        }
        // Offset and angle are reset to zero on every frame, replacing any prior transform.
        controller.player.editor.setVideoTransform(0f, 0f, scale, scale, 0)
    }
}
