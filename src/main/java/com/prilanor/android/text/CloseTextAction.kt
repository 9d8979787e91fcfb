/*
 * Collapses the view by checking the text against closeMaxLines. When closeAnim is set, it
 * animates the height from the current height down to the rebuilt layout's line count times the
 * line height. The animation lasts 200 ms and decelerates.
 */
package com.prilanor.android.text

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import app.text.ExpandCollapseListener
import app.text.ExpandHeightUpdateListener

class CloseTextAction(
    private val view: BehindExpandTextView,
    private val closeAnim: Boolean,
) : () -> Unit {

    override fun invoke() {
        BehindExpandTextView.truncateToMaxLines(view)
        if (!closeAnim) {
            view.setText(null)
            throw NullPointerException()
        }

        val layout = view.buildLayout(view.text)

        //2. 此textview所占用的高度，也就是实际显示文字的高度
        val startHeight = view.height
        // The target is lines × lineHeight, e.g. 3 lines at 48 px gives 144 px, with padding not
        // counted.
        val realLineHeight = view.lineHeight

        //3. 收起后的高度
        val closeHeight = layout.getLineCount() * realLineHeight

        //4. 如果正在动画执行，那么cancel住，以最新变化的closeHeight为准做动画
        if (view.animator != null) {
            // Cancelling a running animator lets the newest closeHeight be the target.
            if (view.animator!!.isRunning) {
                view.animator?.cancel()
            }
        }
        // Pins the max height to the current height so the animation starts from where the view is
        // now.
        view.setMaxHeight(startHeight)

        //5. 收起的动画
        view.animator = ValueAnimator.ofInt(startHeight, closeHeight)
        view.animator?.addUpdateListener(ExpandHeightUpdateListener(view))
        view.animator?.addListener(ExpandCollapseListener(view, null, null))
        view.animator?.interpolator = DecelerateInterpolator()
        view.animator?.setDuration(200)
        view.animator?.start()
    }
}
