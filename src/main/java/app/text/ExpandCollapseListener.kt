/*
 * Finishes an expand or collapse animation on the view. On end or cancel it can swap the text,
 * then lifts the height cap. Start and repeat do nothing.
 */
package app.text

import android.animation.Animator
import com.prilanor.android.text.BehindExpandTextView

class ExpandCollapseListener(
    private val view: BehindExpandTextView,
    private val endText: CharSequence?,
    private val cancelText: CharSequence?
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * On end, endText (when given) is shown and Integer.MAX_VALUE lifts the height cap.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (endText != null) view.text = endText
        view.maxHeight = Integer.MAX_VALUE
    }

    override fun onAnimationCancel(animation: Animator) {
        // With a null cancelText the current text stays, but the cap is still lifted.
        if (cancelText != null) view.text = cancelText
        view.maxHeight = Integer.MAX_VALUE
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
