/*
 * Sets text size 25 on the builder and appends a new RoundRectSpan, created from the held dialog,
 * to its spans.
 */
package com.selvinor.SelneLio.module.mainframe.widget

import app.spannable.SpannableBuilder

class PassOneDayHintSecondSpan(private val dialog: VipPromptDialog) : (SpannableBuilder) -> Unit {
    override operator fun invoke(builder: SpannableBuilder) {
        builder.textSize = 25f
        builder.spans.add(dialog.RoundRectSpan())
    }
}
