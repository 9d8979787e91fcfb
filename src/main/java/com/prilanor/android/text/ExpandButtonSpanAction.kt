/*
 * Runs an expansion of the view once measured, animated according to foldAnim.
 */
package com.prilanor.android.text

class ExpandButtonSpanAction(
    private val view: BehindExpandTextView
) : () -> Unit {
    override fun invoke() {
        view.runWhenMeasured(ExpandTextAction(view, view.foldAnim))
    }
}
