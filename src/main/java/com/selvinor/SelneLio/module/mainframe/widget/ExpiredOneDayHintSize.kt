/*
 * Sets a SpannableBuilder's text size to 20 when applied as a styling function.
 */
package com.selvinor.SelneLio.module.mainframe.widget

import app.spannable.SpannableBuilder

object ExpiredOneDayHintSize : (SpannableBuilder) -> Unit {
    override operator fun invoke(builder: SpannableBuilder) {
        builder.textSize = 20f
    }
}
