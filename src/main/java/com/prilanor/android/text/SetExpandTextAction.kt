/*
 * Sets the text to its expanded or collapsed form according to expand, with no animation. The
 * collapsed case changes the text only when truncateToMaxLines returns a non-null result.
 */
package com.prilanor.android.text

class SetExpandTextAction(
    private val expand: Boolean,
    private val view: BehindExpandTextView
) : () -> Unit {
    override fun invoke() {
        if (expand) {
            view.text = BehindExpandTextView.buildExpandText(view)
        } else {
            val truncated = BehindExpandTextView.truncateToMaxLines(view)
            if (truncated != null) view.setText(truncated)
        }
    }
}
