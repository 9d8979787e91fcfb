/*
 * Runs a collapse of the view once measured, animated according to foldAnim.
 */
package com.prilanor.android.text

class CloseButtonSpanAction(
    private val view: BehindExpandTextView
) : () -> Unit {
    override fun invoke() {
        view.runWhenMeasured(CloseTextAction(view, view.foldAnim))
    }
}
