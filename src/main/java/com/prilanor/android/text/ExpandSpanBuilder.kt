/*
 * Supplies the value for the view's lazily initialised expandSpan property on first access.
 */
package com.prilanor.android.text

import android.text.SpannableString

class ExpandSpanBuilder(
    private val view: BehindExpandTextView
) : () -> SpannableString {
    override fun invoke(): SpannableString {
        return SpannableString(null)
    }

}
