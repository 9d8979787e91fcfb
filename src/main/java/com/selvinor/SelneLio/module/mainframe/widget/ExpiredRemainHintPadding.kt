/*
 * Adds 12 of bottom padding to a SpannableBuilder and leaves its text size and spans unchanged.
 */
package com.selvinor.SelneLio.module.mainframe.widget

import app.spannable.SpannableBuilder

object ExpiredRemainHintPadding : (SpannableBuilder) -> Unit {
    override operator fun invoke(builder: SpannableBuilder) {
        builder.bottomPadding = 12f
    }
}
