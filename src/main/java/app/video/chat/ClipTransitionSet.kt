/*
 * Combines bounds, image-matrix, transform, clip-bounds and corner-radius changes into one
 * transition that runs them together, with the corner radius animating between the two given pixel
 * values.
 */
package app.video.chat

import android.transition.ChangeBounds
import android.transition.ChangeClipBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionSet
import app.video.transition.CornerClipTransition

/**
 * <pre>
 * 视图裁剪动画。
 *
 * @param startCorners 起始裁剪圆角大小（单位像素），默认0。
 * @param endCorners 终止裁剪圆角大小（单位像素），默认0。
 */
class ClipTransitionSet(startCorners: Float = 0f,
                        endCorners: Float = 0f): TransitionSet() {

    init {
        // Set before the children are added, so each added transition takes the 200 ms duration.
        duration = 200L
        addTransition(ChangeBounds())
        addTransition(ChangeImageTransform())
        addTransition(ChangeTransform())
        addTransition(ChangeClipBounds())
        // With both radii left at 0, this child creates no animator and only the other four
        // animate.
        addTransition(CornerClipTransition(startCorners, endCorners))
    }
}
