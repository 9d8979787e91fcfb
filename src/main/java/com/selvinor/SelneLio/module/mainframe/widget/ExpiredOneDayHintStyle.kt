/*
 * Styles a SpannableBuilder with text size 20 and 12 of bottom padding when invoked.
 */
package com.selvinor.SelneLio.module.mainframe.widget

import app.spannable.SpannableBuilder

object ExpiredOneDayHintStyle : (SpannableBuilder) -> Unit {
    override operator fun invoke(builder: SpannableBuilder) {
        builder.textSize = 20f
        builder.bottomPadding = 12f
    }
}
