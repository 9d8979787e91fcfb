/*
 * Sets text size 25 and appends a new RoundRectSpan from the held dialog to the builder's spans.
 */
package com.selvinor.SelneLio.module.mainframe.widget

import app.spannable.SpannableBuilder

class PassOneDayHintSpan(private val dialog: VipPromptDialog) : (SpannableBuilder) -> Unit {
    override operator fun invoke(builder: SpannableBuilder) {
        builder.textSize = 25f
        builder.spans.add(dialog.RoundRectSpan())
    }
}
