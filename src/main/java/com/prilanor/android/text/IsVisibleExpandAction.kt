/*
 * Reapplies the closeMaxLines truncation and leaves the text unchanged when truncateToMaxLines
 * returns null.
 */
package com.prilanor.android.text

class IsVisibleExpandAction(
    private val view: BehindExpandTextView
) : () -> Unit {

    override fun invoke() {
        val truncated = BehindExpandTextView.truncateToMaxLines(view)
        if (truncated != null) view.setText(truncated)
    }
}
