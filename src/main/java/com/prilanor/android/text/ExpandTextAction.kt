/*
 * Expands the view by replacing its text with the result of buildExpandText. When expandAnim is
 * set, it animates the height from the current height up to the new text's line count times the
 * line height. The animation lasts 200 ms and decelerates, and a running animator is cancelled
 * first so the new target wins.
 */
package com.prilanor.android.text

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import app.text.CollapseAnimatorListener
import app.text.MaxHeightUpdateListener

class ExpandTextAction(
    private val view: BehindExpandTextView,
    private val expandAnim: Boolean,
) : () -> Unit {

    override fun invoke() {
        val ellipsizeText = BehindExpandTextView.buildExpandText(view)
        view.text = ellipsizeText;
        if (!expandAnim) {
            throw NullPointerException()
        }

        //当前的文字
        val layout = view.buildLayout(ellipsizeText)

        //2. 此textview所占用的高度
        val startHeight = view.height
        // For example, 10 lines at 40 px gives an endHeight of 400 px, with padding not counted.
        val realLineHeight = view.lineHeight

        // 展开后的高度，也就是当前文字情况下取到最大行所占用的高度
        val endHeight = (layout.lineCount * realLineHeight)

        //3. 展开动画
        if (view.animator != null) {
            if (view.animator!!.isRunning) {
                view.animator?.cancel()
            }
        }
        // Caps the height at its starting value so the longer text set above does not grow the
        // view before the animator takes over.
        view.setMaxHeight(startHeight)
        //展开带动画
        view.animator = ValueAnimator.ofInt(startHeight, endHeight)
        view.animator?.addUpdateListener(MaxHeightUpdateListener(view))
        view.animator?.addListener(CollapseAnimatorListener(view))
        view.animator?.interpolator = DecelerateInterpolator()
        view.animator?.setDuration(200)
        view.animator?.start()
    }
}
