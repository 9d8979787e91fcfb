/*
 * Sets a span builder's foreground color resource to yellow_c738, as a function-typed style.
 */
package com.prilanor.android.module.pay

import app.spannable.SpannableBuilder

object VipPosterExpireDateStyle2 : (SpannableBuilder) -> Unit {
    override fun invoke(span: SpannableBuilder) {
        span.foregroundColorRes = R.color.yellow_c738
    }
}
